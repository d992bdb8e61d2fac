/*
 * Stand-in for Varioqub's AppMetrica adapter (see com.yandex.varioqub.config.Varioqub).
 */
package com.yandex.varioqub.appmetricaadapter

import android.content.Context

class AppMetricaAdapter(context: Context)
