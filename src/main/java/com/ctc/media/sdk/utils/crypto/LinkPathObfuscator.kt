package com.ctc.media.sdk.utils.crypto

import com.ctc.media.sdk.EnvironmentManager
import org.kodein.di.DI
import org.kodein.di.instance

class LinkPathObfuscator(val di: DI) {

    private val environmentManager by di.instance<EnvironmentManager>()

    private val compositeCryptographer by di.instance<Cryptographer>(tag = CompositeCryptographer.TAG)

    /**
     * The default salt is the current environment's shareSalt, read at each call, and the cast
     * fails if that environment is not an SdkEnvironment.
     */
    fun obfuscatePath(
        path: String,
        salt: String = (environmentManager.currentEnv.value as EnvironmentManager.SdkEnvironment).shareSalt
    ): String = compositeCryptographer.encrypt(path, salt)

    fun deObfuscatePath(
        path: String,
        salt: String = (environmentManager.currentEnv.value as EnvironmentManager.SdkEnvironment).shareSalt
    ): String = compositeCryptographer.decrypt(path, salt)

}
