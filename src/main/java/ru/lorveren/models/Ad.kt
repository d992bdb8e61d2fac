/*
 * Parses a VAST ad element into an InLine or Wrapper ad. The base constructor collects
 * impressions, errors, creatives, extensions and verifications from the child node. plusAssign
 * then folds a wrapper's tracking data into this ad.
 */
package ru.lorveren.models

import java.util.UUID
import org.w3c.dom.Node
import ru.lorveren.extensions.atXPath
import ru.lorveren.extensions.text
import ru.lorveren.extensions.xpath

abstract class Ad(node: Node) {
    class InLine(node: Node): Ad(node) {
        val adTitle: String? = node.atXPath("AdTitle")?.text()
        val description: String? = node.atXPath("Description")?.text()
    }

    class Wrapper(node: Node): Ad(node) {
        /**
         * The !! throws NullPointerException when VASTAdTagURI is absent.
         */
        val referenceUri: String = node.atXPath("VASTAdTagURI")?.text()!!
    }

    companion object {
        fun create(node: Node): Ad? {
            val wrapperNode = node.atXPath("Wrapper")
            val inLineNode = node.atXPath("InLine")
            return when {
                // Wrapper is tested first, so an element holding both children becomes a Wrapper.
                wrapperNode != null -> Wrapper(wrapperNode)
                inLineNode != null -> InLine(inLineNode)
                else -> null
            }
        }
    }

    /**
     * The node here is the InLine or Wrapper child, so the id is read from its parent Ad element.
     */
    val ID: String? = node.atXPath("../@id")?.text()
    val impression: MutableList<String> = mutableListOf()
    val errors: MutableList<String?> = mutableListOf()
    val creatives: List<Creative?> = node.xpath("Creatives/Creative").map(Creative.Companion::create)
    val extensions: MutableList<Extension?> = mutableListOf()
    val verifications: MutableList<Verification> = mutableListOf()
    var uuid: String = UUID.randomUUID().toString()
    val unwrappedLinks: MutableList<String> = mutableListOf()

    init {
        val impressionText = node.xpath("Impression").map { it.text()?.trim() }
        // Null or blank impression texts are dropped; the rest are kept trimmed.
        impression.addAll(impressionText.filter { !it.isNullOrBlank() }.map { it!! })

        // NoBannerError texts come before Error texts, and null texts are kept.
        errors.addAll((node.xpath("NoBannerError") + node.xpath("Error")).map { it.text()?.trim() })
        extensions.addAll(node.xpath("Extensions/Extension").map(Extension.Companion::create))
        verifications.addAll(findVerifications(node))
    }

    /**
     * Direct AdVerifications entries come first, followed by those inside the first Extension
     * whose trimmed type is "AdVerifications"; later matching extensions are ignored.
     */
    private fun findVerifications(node: Node): List<Verification> {
        var adVerificationsNode: Node? = null

        xpath@ for (extension in node.xpath("Extensions/Extension")) {
            val type = extension.atXPath("@type")?.text()

            if (type?.trim() == "AdVerifications") {
                adVerificationsNode = extension
                break@xpath
            }
        }

        val verifications = node.xpath("AdVerifications/Verification").mapNotNull(Verification.Companion::create)
        val extensionVerifications = adVerificationsNode?.let {
            it.xpath("AdVerifications/Verification").mapNotNull(Verification.Companion::create)
        } ?: emptyList()
        return verifications + extensionVerifications
    }

    /**
     * Appends the wrapper's impressions, errors and extensions. It feeds the wrapper's first
     * linear creative into every linear creative of this ad, records the wrapper's tag URI, and
     * adopts its uuid.
     */
    operator fun plusAssign(ad: Wrapper) {
        impression.addAll(ad.impression)
        errors.addAll(ad.errors)
        extensions.addAll(ad.extensions)

        this.creatives
            .filterIsInstance<Creative.Linear>()
            .forEach { linear ->
                ad.creatives.filterIsInstance<Creative.Linear>()
                    .firstOrNull()
                    ?.let { linear.plusAssign(it) }
            }
        this.unwrappedLinks.add(ad.referenceUri)

        uuid = ad.uuid
    }
}
