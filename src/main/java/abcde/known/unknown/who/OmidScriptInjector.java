/*
 * Implements a(String) of com.tappx.a.q5 by fetching script text from the ScriptContentSource on
 * each call and injecting it into the given HTML with OMID's ScriptInjector.
 */
package abcde.known.unknown.who;

import com.iab.omid.library.tappx.ScriptInjector;

public class OmidScriptInjector implements com.tappx.a.q5
{
    public final ScriptContentSource contentProvider;

    public OmidScriptInjector(ScriptContentSource contentProvider)
    {
        this.contentProvider = contentProvider;
    }

    @Override
    public String a(String html)
    {
        return ScriptInjector.injectScriptContentIntoHtml(contentProvider.getScriptContent(), html);
    }
}
