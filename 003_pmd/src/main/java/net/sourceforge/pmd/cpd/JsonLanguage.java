/*
 * Maps files ending in .json to JsonTokenizer under the language name Json.
 */
package net.sourceforge.pmd.cpd;

public class JsonLanguage extends AbstractLanguage{
    public JsonLanguage() {
        super("Json", "json", new JsonTokenizer(), ".json");
    }
}
