/*
 * Radar forwards init and advertising-ID requests to a runtime implementation that it loads by
 * reflection: the first class in a fixed list that is present on the classpath. The delegate is
 * created once under a lock, cached in a volatile field and reused afterwards. Each call passes
 * the application context on to the delegate.
 */
package com.ctc.media.radar

import android.content.Context
import com.ctc.media.radar.core.api.interfaces.IRadar
import com.ctc.media.radar.core.api.models.AdvertisingIdData
import com.ctc.media.radar.core.api.policy.FallbackIdPolicy

/**
 * Entry point for runtime Radar SDK.
 *
 * Runtime implementation is selected automatically from available provider modules:
 * - RuStore
 * - Google
 * - Huawei
 */
public object Radar : IRadar {

    public override fun init(
        context: Context,
        policy: FallbackIdPolicy,
    ) {
        val delegate = resolveDelegate()
        delegate.init(context.applicationContext, policy)
        this.delegate = delegate
    }

    public override fun getAdvertisementId(context: Context): AdvertisingIdData {
        // If init was never called, the delegate is resolved and cached here, but its own init is
        // not run.
        val delegate = delegate ?: resolveDelegate().also { this.delegate = it }
        return delegate.getAdvertisementId(context.applicationContext)
    }

    @Volatile
    private var delegate: IRadar? = null

    private val implementationClassNames: List<String> = listOf(
        "com.ctc.media.radar.rustore.runtime.RuStoreRadarRuntime",
        "com.ctc.media.radar.google.runtime.GoogleRadarRuntime",
        "com.ctc.media.radar.huawei.runtime.HuaweiRadarRuntime",
    )

    private fun resolveDelegate(): IRadar {
        // Fast path: a cached delegate is returned without locking, and the second check inside
        // synchronized makes sure only one delegate is ever created.
        delegate?.let { return it }
        return synchronized(this) {
            delegate ?: createDelegate().also { delegate = it }
        }
    }

    private fun createDelegate(): IRadar {
        // Class.forName failures are swallowed and the sequence is lazy, so the list order sets
        // priority and lookup stops at the first class that loads.
        val implementationClass = implementationClassNames
            .asSequence()
            .mapNotNull { className -> runCatching { Class.forName(className) }.getOrNull() }
            .firstOrNull()
            ?: throw IllegalStateException(
                "No Radar runtime implementation found. " +
                    "Add one of the provider modules: radar-google, radar-huawei, or radar-rustore.",
            )

        // A Kotlin object exposes its singleton through the static INSTANCE field; a plain class
        // has no such field and gets a new instance from its no-argument constructor.
        val delegateInstance = runCatching {
            implementationClass.getField("INSTANCE").get(null)
        }.getOrElse {
            implementationClass.getDeclaredConstructor().newInstance()
        }

        return delegateInstance as? IRadar
            ?: throw IllegalStateException(
                "${implementationClass.name} must implement IRadar",
            )
    }
}
