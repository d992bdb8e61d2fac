/* Stand-in for the IAB Open Measurement SDK (partner build), which no registry serves: a plain
 * ad-measurement stand-in with the members this project calls. It measures nothing. */
package com.iab.omid.library.storiesshow;

public final class ScriptInjector {
    private ScriptInjector() {
    }

    /** Puts the script at the start of the page's head (or of the page, when it has none). */
    public static String injectScriptContentIntoHtml(String scriptContent, String html) {
        String script = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        int head = html.indexOf("<head>");
        return head < 0 ? script + html : html.substring(0, head + 6) + script + html.substring(head + 6);
    }
}
