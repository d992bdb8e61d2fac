/*
 * Wraps a parsed VAST XML element. init parses a string into a DOM with external entity and DTD
 * loading turned off, then builds a VAST from the document's first child. The constructor
 * evaluates XPath relative to that node to read the version attribute. It then splits the Ad
 * children into sequenced pods and standalone ads, keeping document order.
 */
package ru.lorveren.models

import java.io.StringReader
import javax.xml.XMLConstants
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Node
import org.xml.sax.InputSource
import ru.lorveren.extensions.atXPath
import ru.lorveren.extensions.getNumber
import ru.lorveren.extensions.text
import ru.lorveren.extensions.xpath

class VAST(node: Node) {

    /**
     * A missing or non-numeric version attribute yields 0.0.
     */
    val version: Double = node.atXPath("@version")?.getNumber() ?: 0.0
    // Ads with a sequence attribute form ad pods, the rest are standalone ads
    val pods: List<Pair<String?, Ad?>> = node.xpath("Ad[@sequence]").map {
        // Ad.create may return null, and the pair keeps that null next to the raw sequence text.
        val ad = Ad.create(it)
        Pair(it.atXPath("@sequence")?.text(), ad)
    }
    val ads: List<Ad?> = node.xpath("Ad[not(@sequence)]").map { Ad.create(it) }

    companion object {
        fun init(xmlString:String): VAST {
            val factory = DocumentBuilderFactory.newInstance()
            // Keep the parser from resolving external entities where the implementation allows it
            runCatching { factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true) }
            runCatching { factory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
            runCatching { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
            runCatching { factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) }
            runCatching { factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "") }
            runCatching { factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalSchema", "") }
            runCatching { factory.isXIncludeAware = false }
            val docBuilder = factory.newDocumentBuilder()
            // External entities and DTDs always resolve to empty content
            docBuilder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
            val inputSource = InputSource(StringReader(xmlString))
            // Parse errors from malformed input propagate to the caller.
            val xml = docBuilder.parse(inputSource).firstChild
            return VAST(xml)
        }
    }
}
