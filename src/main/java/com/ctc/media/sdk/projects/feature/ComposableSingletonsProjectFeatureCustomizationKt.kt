package com.ctc.media.sdk.projects.feature
