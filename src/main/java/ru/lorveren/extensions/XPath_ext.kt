/*
 * Helpers for walking an XML DOM with XPath and for reading an AdTune JSON payload stored in CDATA
 * children of a node. xpath evaluates against one shared XPath instance and turns the resulting
 * NodeList into a Kotlin list. adTuneOrNull scans the node's CDATA children, decodes their HTML
 * entities, and parses the first one that Gson accepts into an AdTuneModel.
 */
package ru.lorveren.extensions

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import org.w3c.dom.CDATASection
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import ru.lorveren.ctc_android_adsdk.view.decodeHtmlEntities
import ru.lorveren.models.AdTuneModel
import ru.lorveren.models.Extension
import ru.lorveren.models.toBool

val xPath: XPath = XPathFactory.newInstance().newXPath()

internal fun Node.atXPath(xpath: String) = xpath(xpath).firstOrNull()
internal fun Node.text(): String? = textContent
/**
 * A null result becomes an empty list, so atXPath yields null when nothing matches.
 */
internal fun Node.xpath(xpath: String): List<Node> {
    val nodeList: NodeList? =
        xPath.evaluate(xpath, this, XPathConstants.NODESET) as NodeList?
    return nodeList?.let { list ->
        (0 until list.length).map { list.item(it) }
    } ?: listOf()
}

/**
 * Reads nodeValue and not textContent, so it suits attribute and text nodes; on an element
 * nodeValue is null, and so is the result.
 */
internal fun Node.getBool(): Boolean? = when(this.nodeValue) {
    "1", "yes", "true" -> true
    "0", "no", "false" -> false
    else -> null
}

/**
 * Non-numeric text such as "abc" gives null instead of throwing.
 */
internal fun Node.getNumber(): Double? = this.text()?.toDoubleOrNull()

internal fun NodeList.getSections(): List<CDATASection> {
    val result = mutableListOf<CDATASection>()
    for (index in 0 until length) {
        item(index)?.let {
            when (it) {
                is CDATASection -> {
                    result.add(it)
                }
                else -> Unit
            }
        }
    }
    return result
}

private fun JsonElement.asTextOrNull(): String? = when {
    isJsonNull -> null
    isJsonPrimitive -> asString
    else -> toString()
}

internal val Node.adTuneOrNull: Extension.AdTune?
    get() {
        return this.childNodes.adTuneModelOrNull?.let { Extension.AdTune(it) }
    }

private val NodeList.adTuneModelOrNull: AdTuneModel?
    get() {
        // A node without children has no AdTune.
        if (length == 0) return null

        val deserializer = JsonDeserializer { json, _, _ ->
            val jsonObject = json!!.asJsonObject
            // Primitive values are read as plain text; a missing or null value becomes null.
            AdTuneModel(
                jsonObject.get("show")?.asTextOrNull()?.toBool() ?: false,
                jsonObject.get("token")?.asTextOrNull(),
                jsonObject.get("advertiserInfo")?.asTextOrNull()
            )
        }

        // The first CDATA section that parses into a model wins
        for (cdata in getSections()) {
            // Entities are decoded before parsing, so a payload written with &quot; around its
            // keys becomes valid JSON.
            val rawData = cdata.data.decodeHtmlEntities()

            // runCatching swallows Gson errors and the loop moves on to the next section; the
            // first successful parse returns from the getter at once.
            GsonBuilder()
                .apply { registerTypeAdapter(AdTuneModel::class.java, deserializer) }
                .create()
                .runCatching {
                    fromJson(
                        rawData,
                        AdTuneModel::class.java
                    )
                }
                .getOrNull()?.let { return it }
        }
        return null
    }
