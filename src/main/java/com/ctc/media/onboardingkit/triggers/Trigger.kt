package com.ctc.media.onboardingkit.triggers
