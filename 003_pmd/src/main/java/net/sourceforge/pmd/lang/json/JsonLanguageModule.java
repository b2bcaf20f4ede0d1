/*
 * Declares a language module named Jsonlang, with the terse name json, whose constructor registers
 * a single version labelled 1.
 */
package net.sourceforge.pmd.lang.json;

import net.sourceforge.pmd.lang.BaseLanguageModule;

public class JsonLanguageModule extends BaseLanguageModule {

    public static final String NAME = "Jsonlang";
    public static final String TERSE_NAME = "json";

    public JsonLanguageModule() {
        super(NAME, null, TERSE_NAME, TERSE_NAME);
        addVersion("1", null, true);
    }
}
