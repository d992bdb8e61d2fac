package com.ctc.media.sdk.core
