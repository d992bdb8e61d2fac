package com.ctc.media.onboardingkit.flags
