/*
 * Overlay drawn over a playing ad that turns taps into calls on one VastViewOverlayListener and
 * lets the player switch each control through the VastViewOverlay methods. Clicks on skip, close,
 * link, play and the overlay's own background are wired once in init and look up the listener only
 * when a tap happens, so setActionListener may be called at any time. The state setters only
 * change the visibility, text or clickability of views inflated into this layout. The kebab button
 * builds a themed popup menu whose items copy the token or the link, or open a fixed rules page.
 */
package ru.lorveren.ctc_android_adsdk.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.PopupMenu
import ru.lorveren.ctc_android_adsdk.R
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewGoToContext
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlayListener
import ru.lorveren.ctc_android_adsdk.databinding.VastOverlayBinding
import ru.lorveren.models.AdTuneModel

/**
 * Реализация контента для @ad рекламы.
 */
class AdSDKVastViewOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VastViewOverlay {

    /**
     * Биндинг.
     */
    private val binding = VastOverlayBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Слушаель действий пользователя.
     */
    private var listener: VastViewOverlayListener? = null

    /**
     * Представление контента.
     */
    override val view: View = this

    /**
     * Each lambda reads the listener at tap time, so taps made before setActionListener, or after
     * it is given null, are dropped.
     */
    init {
        binding.skipAd.setOnClickListener { listener?.onSkip() }
        binding.closeAd.setOnClickListener { listener?.onClose() }
        binding.openAd.setOnClickListener { listener?.onGoto(VastViewGoToContext.Label) }
        binding.playButton.setOnClickListener { listener?.onPlay() }
        // A tap on the overlay outside its child buttons counts as a fullscreen go-to; setting
        // this listener also makes the overlay clickable until isInteractive(false) turns that
        // off.
        this.setOnClickListener { listener?.onGoto(VastViewGoToContext.Fullscreen) }
    }

    /**
     * Устанавливает слушателя действий пользователя.
     *
     * @param listener слушатель
     */
    override fun setActionListener(listener: VastViewOverlayListener?) {
        this.listener = listener
    }

    /**
     * Устанавливает состояние загрузки
     *
     * @param isLoading загрузка контента
     */
    override fun isLoading(isLoading: Boolean) {
        binding.progressBar.setVisibleOrGone(isLoading)
    }

    /**
     * Устанавливает состояние перехода
     *
     * @param canGoto переход возможен
     */
    override fun canGoto(canGoto: Boolean) {
        binding.openAd.setVisibleOrGone(canGoto)
    }

    /**
     * Устанавливает состояние скипа.
     *
     * @param canSkip скип доступен.
     */
    override fun canSkip(canSkip: Boolean) {
        binding.skipAd.setVisibleOrGone(canSkip)
    }

    /**
     * Устанавливает состояние кнопки закрытия.
     *
     * @param canClose кнопка закрытия доступна.
     */
    override fun canClose(canClose: Boolean) {
        binding.closeAd.setVisibleOrGone(canClose)
    }

    /**
     * Устанавливает состояние интерактивности.
     *
     * @param isInteractive интерактивность доступна.
     */
    override fun isInteractive(isInteractive: Boolean) {
        // Only the fullscreen tap on the overlay itself depends on this; the child buttons keep
        // their own listeners.
        this.isClickable = isInteractive
    }

    /**
     * Устанавливает состояние воспроизведения.
     *
     * @param isPlaying воспроизведение.
     */
    override fun isPlaying(isPlaying: Boolean) {
        // Inverted on purpose: isPlaying(false) shows the play button and isPlaying(true) hides
        // it.
        binding.playButton.setVisibleOrGone(!isPlaying)
    }

    /**
     * Устанавливает заголовок рекламы.
     *
     * @param titleText заголовок.
     */
    override fun adTitleText(titleText: String?) {
        binding.adTitle.text = titleText
    }

    /**
     * Устанавливает текст кликабельной ссылки.
     *
     * @param linkText текст ссылки.
     */
    override fun adLinkText(linkText: String?) {
        binding.openAd.text = linkText
    }

    /**
     * Обновляет счетчик таймера блока контроллера.
     *
     * @param current текущее значение.
     * @param total максимальное время.
     */
    override fun updateCounter(current: Double, total: Double) {
        // Remaining time is truncated toward zero: total 15.0 and current 4.7 give 10.3, shown as
        // 10 through the plural resource, and less than one second left shows 0.
        val seconds = (total - current).toInt()
        binding.countdownText.text = resources.getQuantityString(R.plurals.seconds, seconds, seconds)
    }

    /**
     * Кнопака ad tune
     *
     * @param model Данные статистики.
     * @param uri Ссылка на файл, страница сайта рекламодателя или видеохостинг рекламного объявления.
     */
    override fun addKebabMenu(model: AdTuneModel?, uri: Uri?) {
        // A null model leaves the button as it was; show false returns from the whole method,
        // because let is inline, without hiding a button already shown.
        model?.let {
            if (!it.show) return
            binding.kebabMenu.setVisibleOrGone(true)
            // Each call replaces the previous click listener, so the menu always uses the latest
            // model and uri.
            binding.kebabMenu.setOnClickListener {
                val erid = model.token
                val uri2 = uri?.path

                // The choice rests on the uri's path and not the whole uri, so a link with only a
                // scheme and host gets the menu without the copy-link item.
                val menuSource =
                    if (uri2.isNullOrBlank()) R.menu.kebab_menu
                    else R.menu.kebab_menu_with_link

                showPopupMenu(
                    it, erid, menuSource,
                    openRecommendationRules = { openUrl(recommendationRules) },
                    copyToken = {
                        if (!model.token.isNullOrBlank()) {
                            setClipboard(context, model.token)
                        }
                    },
                    copyUrl = { uri?.let { link -> setClipboard(context, link.toString()) } }
                )
            }
        }
    }

    /**
     * Удаляет кнопку ad tune
     */
    override fun removeKebabMenu() {
        binding.kebabMenu.setVisibleOrGone(false)
    }

    /**
     * The three known ids run their callback and return true, which consumes the click; any other
     * item returns false.
     */
    private fun showPopupMenu(
        view: View,
        token: String? = null,
        menuSource: Int,
        openRecommendationRules: () -> Unit,
        copyToken: () -> Unit,
        copyUrl: () -> Unit
    ) {
        val wrapper = ContextThemeWrapper(context, R.style.popupMenuStyle)

        val popup = PopupMenu(wrapper, view)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.recommendation_rules -> openRecommendationRules()
                R.id.copy_token -> copyToken()
                R.id.copy_link -> copyUrl()
                else -> return@setOnMenuItemClickListener false
            }
            return@setOnMenuItemClickListener true
        }
        // The menu has to be inflated before the copy-token item can be found and relabelled.
        popup.inflate(menuSource)
        // With a token, the copy item shows it, e.g. "erid: abc"; without one, the title from the
        // menu resource stays.
        token?.let { popup.menu.findItem(R.id.copy_token).title = "erid: $token" }
        popup.show()
    }

    /**
     * A null url does nothing; otherwise a generic ACTION_VIEW intent lets the system choose the
     * handler.
     */
    private fun openUrl(url: String?) {
        if (url == null) return
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    /**
     * Address of the recommendation rules page opened from the popup menu.
     */
    companion object {
        private const val recommendationRules: String =
            "https://yandex.ru/legal/recommendations/#index__adfox"
    }
}
