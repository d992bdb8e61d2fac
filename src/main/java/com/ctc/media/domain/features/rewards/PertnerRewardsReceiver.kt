/*
 * Declares a class with no constructor parameters, fields or methods.
 */
package com.ctc.media.domain.features.rewards

class PertnerRewardsReceiver
