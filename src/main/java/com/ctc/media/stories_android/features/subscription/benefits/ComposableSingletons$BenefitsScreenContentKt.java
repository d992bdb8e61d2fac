/*
 * Holds two prebuilt composable lambdas that each draw BenefitsScreen with a fixed sample State
 * and a no-op event handler. The two differ only in the first State argument (true versus false),
 * so the same screen can be shown in both variants. Each lambda is created once in a static field
 * and handed out through its getter. Each invocation reruns the same skip check, optional tracing
 * and remembered-handler lookup before calling BenefitsScreen.
 */
package com.ctc.media.stories_android.features.subscription.benefits;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.ctc.media.sdk.feature.purcahse.models.domain.SubscriptionBenefitInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ComposableSingletons$BenefitsScreenContentKt {
    public static final ComposableSingletons$BenefitsScreenContentKt INSTANCE = new ComposableSingletons$BenefitsScreenContentKt();

    private static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(320765461, false, new Function2<Composer, Integer, Unit>() {
        @Override
        public Unit invoke(Composer composer, Integer num) {
            invoke(composer, num.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int i) {
            ComposerKt.sourceInformation(composer, "C268@9756L2,258@9399L369:BenefitsScreenContent.kt#lcath6");
            // The body is skipped only when the low two bits of i are exactly 2 and the composer
            // allows skipping. For example, i=6 gives 6&3=2 and 2^2=0, so it can skip, while i=3
            // gives 1 and always runs.
            if (((i & 3) ^ 2) == 0 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            // A trace section is opened only while tracing is active, and the matching
            // traceEventEnd below is guarded by the same check so the two stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(320765461, i, -1,
                        "com.ctc.media.stories_android.features.subscription.benefits.ComposableSingletons$BenefitsScreenContentKt.lambda-1.<anonymous> (BenefitsScreenContent.kt:258)");
            }
            // The sample data is fixed, so every call builds an equal State and the preview never
            // changes.
            BenefitsContract.State state = new BenefitsContract.State(true, new SubscriptionBenefitInfo(123, 1200, "2", "P1M"), false, 4, null);
            // The replace group scopes the remembered slot, so the lookup below finds the same
            // handler on later recompositions.
            composer.startReplaceGroup(15410587);
            ComposerKt.sourceInformation(composer, "CC(remember):BenefitsScreenContent.kt#9igjgp");
            Object it = composer.rememberedValue();
            // On first composition the slot holds the Empty sentinel, so a no-op handler is
            // created and stored once and then reused.
            if (it == Composer.Companion.getEmpty()) {
                it = (Function1<BenefitsContract.Event, Unit>) event -> {
                    Intrinsics.checkNotNullParameter(event, "it");
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(it);
            }
            composer.endReplaceGroup();
            // The remembered handler is passed, so BenefitsScreen gets the same instance each time
            // rather than a new lambda.
            BenefitsScreenContentKt.BenefitsScreen(state, (Function1) it, composer, SubscriptionBenefitInfo.$stable | 0x30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    });

    private static Function2<Composer, Integer, Unit> lambda_2 = (Function2) ComposableLambdaKt.composableLambdaInstance(-191816050, false, new Function2<Composer, Integer, Unit>() {
        @Override
        public Unit invoke(Composer composer, Integer num) {
            invoke(composer, num.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int i) {
            ComposerKt.sourceInformation(composer, "C287@10240L2,277@9883L369:BenefitsScreenContent.kt#lcath6");
            if (((i & 3) ^ 2) == 0 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-191816050, i, -1,
                        "com.ctc.media.stories_android.features.subscription.benefits.ComposableSingletons$BenefitsScreenContentKt.lambda-2.<anonymous> (BenefitsScreenContent.kt:277)");
            }
            // Same sample data as lambda_1 except the first flag is false.
            BenefitsContract.State state = new BenefitsContract.State(false, new SubscriptionBenefitInfo(123, 1200, "2", "P1M"), false, 4, null);
            composer.startReplaceGroup(1522977884);
            ComposerKt.sourceInformation(composer, "CC(remember):BenefitsScreenContent.kt#9igjgp");
            Object it = composer.rememberedValue();
            if (it == Composer.Companion.getEmpty()) {
                it = (Function1<BenefitsContract.Event, Unit>) event -> {
                    Intrinsics.checkNotNullParameter(event, "it");
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(it);
            }
            composer.endReplaceGroup();
            BenefitsScreenContentKt.BenefitsScreen(state, (Function1) it, composer, SubscriptionBenefitInfo.$stable | 0x30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    });

    /**
     * The getters expose the static lambdas, which are built once when the class loads.
     */
    public final Function2<Composer, Integer, Unit> getLambda_1$app_googleRelease() {
        return lambda_1;
    }

    public final Function2<Composer, Integer, Unit> getLambda_2$app_googleRelease() {
        return lambda_2;
    }
}
