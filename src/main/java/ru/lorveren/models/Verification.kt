/*
 * Turns an XML verification node into a Verification, or null for a null node, using XPath lookups
 * on its attribute and children.
 */
package ru.lorveren.models

import java.net.URL

import org.w3c.dom.Node

import ru.lorveren.extensions.atXPath
import ru.lorveren.extensions.text
import ru.lorveren.extensions.xpath

class Verification private constructor(
    val vendorKey: String?,
    val url: URL?,
    val params: List<String>
) {
    companion object {
        fun create(node: Node?): Verification? {
            node ?: return null
            val vendorKey = node.atXPath("@vendor")?.text()?.trim()
            val jsUrlNode = node.xpath("JavaScriptResource").firstOrNull()
            // Text that is not a valid URL makes URL throw MalformedURLException, which reaches
            // the caller.
            val url = jsUrlNode?.text()?.let { URL(it) }
            val params = node.xpath("VerificationParameters").mapNotNull { it.text() }
            return Verification(vendorKey, url, params)
        }
    }
}
