/*
 * Sets up the application process: a lazily built Kodein container supplies every injected field,
 * and onCreate then starts the services in a fixed order. AppMetrica, the SDK header provider, SDK
 * environment selection and VK ID start in every process that creates this class. The A/B config,
 * network risk monitor, push, Mindbox, ads and reminder hooks start only in the main process. The
 * Mindbox device UUID goes from a subscription callback into DeviceHeaders, and from there into
 * the SDK header map. WorkManager reads its configuration through Configuration.Provider and gets
 * its worker factory from the same container.
 */
package com.ctc.media.stories_android

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import cloud.mindbox.mobile_sdk.Mindbox
import com.ctc.media.data.core.di.dataModule
import com.ctc.media.di.analyticsModule
import com.ctc.media.domain.core.di.domainModule
import com.ctc.media.domain.features.environment.EnvironmentManager
import com.ctc.media.domain.features.reminder.controllers.RemindEventController
import com.ctc.media.domain.network.NetworkRiskMonitor
import com.ctc.media.sdk.StoriesSdk
import com.ctc.media.stories_android.abtest.VarioqubController
import com.ctc.media.stories_android.core.services.network.DeviceHeaders
import com.ctc.media.stories_android.core.services.network.networkRiskModule
import com.ctc.media.stories_android.core.workmanager.AppWorkerFactory
import com.ctc.media.stories_android.features.rewards.remind.notification.WelcomeBonusRemindNotification
import com.vk.id.VKID
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.StartupParamsCallback
import io.sentry.Sentry
import io.sentry.android.core.performance.AppStartMetrics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.android.x.androidXContextTranslators
import org.kodein.di.android.x.androidXModule
import org.kodein.di.instance
import ru.lorveren.ctc_android_adsdk.AdSdk
import services.FlavorServicesImpl

class StoriesApp : Application(), DIAware, Configuration.Provider {

    override val di: DI by DI.lazy {
        // When a lookup fails, this makes Kodein put the whole container tree in the error
        // message.
        fullContainerTreeOnError = true
        import(androidXContextTranslators)
        import(androidXModule(this@StoriesApp))
        import(dataModule())
        import(domainModule())
        import(appModule())
        import(analyticsModule())
        import(networkRiskModule())
    }

    private val flavorServices: FlavorServicesImpl by lazy { FlavorServicesImpl(this) }
    /**
     * These delegates resolve from di on first access, which happens inside onCreate after
     * super.onCreate.
     */
    private val networkRiskMonitor: NetworkRiskMonitor by instance()
    private val environmentManager: EnvironmentManager by instance()
    private val sdk: StoriesSdk by instance()

    /**
     * SupervisorJob stops a failing child from cancelling the scope or its siblings. The scope is
     * never cancelled here, so it lives as long as the process.
     */
    private val applicationScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        // Paired with onApplicationPostCreate at the end, so Sentry's app start timing spans the
        // whole of onCreate.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()

        initAppMetrica()

        initSdkHeaders()
        observeCurrentEnvironments()
        VKID.init(this)

        // Other processes of the app create their own StoriesApp. In them this check fails, and
        // only the steps above it run.
        val isMainProcess = getProcessName() == packageName

        if (isMainProcess) {
            startVarioqub()

            networkRiskMonitor.start()

            flavorServices.initPushService()
            flavorServices.initMindBox()

            // Until this callback fires, mindboxDeviceUuid stays null and the header map leaves
            // out X-Mindbox-Device.
            Mindbox.subscribeDeviceUuid { uuid: String ->
                DeviceHeaders.mindboxDeviceUuid = uuid
            }
            AdSdk.initialize(applicationContext)
            ProcessLifecycleOwner.get().lifecycle
                .addObserver(RemindEventController)

            WelcomeBonusRemindNotification(di).bootstrap()
        }
        AppStartMetrics.onApplicationPostCreate(this)
    }

    /**
     * The getter builds a new Configuration on each read and resolves AppWorkerFactory
     * synchronously from di.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.INFO)
            .setWorkerFactory(direct.instance<AppWorkerFactory>())
            .build()

    private fun initSdkHeaders() {
        // Both lambda arguments are ignored. The map is rebuilt on every run, so it picks up a
        // UUID set later.
        sdk.addHeaders { _, _ ->
            buildMap {
                put("X-App-Version", DeviceHeaders.xAppVersion)
                put("X-App-Type", "native")
                put("X-Version-Build", DeviceHeaders.xVersionBuild)
                put("X-Device-OS", DeviceHeaders.xDeviceOs)
                put("X-Device-Type", DeviceHeaders.xDeviceType(this@StoriesApp))
                DeviceHeaders.mindboxDeviceUuid?.let { uuid ->
                    put("X-Mindbox-Device", uuid)
                }
            }
        }
    }

    private fun startVarioqub() {
        val controller = VarioqubController

        controller.init(this)

        // activate runs only from the fetch callback, so it waits until fetching has finished.
        controller.fetchConfig {
            controller.activate()
        }
    }

    private fun observeCurrentEnvironments() {
        // Runs on Dispatchers.Default without blocking onCreate. The SDK environment is therefore
        // chosen at some point after onCreate may have returned: host env, then its SDK env, then
        // chooseSdkEnvironment.
        applicationScope.launch {
            environmentManager.getCurrentEnv()
                .let { env -> environmentManager.getSdkEnvByHostEnv(env) }
                .let { sdkEnv -> sdk.chooseSdkEnvironment(sdkEnv) }
        }
    }

    private fun initAppMetrica() {
        // The first commit holds a placeholder key; the setting `appmetrica.apiKey` gives the real one.
        val config = AppMetricaConfig.newConfigBuilder(System.getProperty("appmetrica.apiKey") ?: "YOUR_APPMETRICA_API_KEY")
            .withAnrMonitoring(true)
            .withCrashReporting(false)
            .build()

        AppMetrica.activate(this, config)
        AppMetrica.enableActivityAutoTracking(this)

        bindAppMetricaToSentry()
    }

    private fun bindAppMetricaToSentry() {
        AppMetrica.requestStartupParams(
            this,
            object : StartupParamsCallback {
                override fun onReceive(profileInfo: StartupParamsCallback.Result?) {
                    // A null result stores a null extra value.
                    Sentry.setExtra("AppMetricaProfileId", profileInfo?.deviceIdHash)
                }

                // Failures are ignored, so the Sentry extra simply stays unset.
                override fun onRequestError(
                    reason: StartupParamsCallback.Reason,
                    result: StartupParamsCallback.Result?
                ) {
                    // Do nothing
                }
            },
            emptyList()
        )

    }
    companion object {
        const val DI_MODULE_NAME = "appModule"
    }
}
