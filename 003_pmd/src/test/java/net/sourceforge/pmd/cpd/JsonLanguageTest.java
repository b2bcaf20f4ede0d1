/*
 * Exercises JSON support at three levels: CPD duplicate detection on JSON files, lookup of the PMD
 * language module by its terse name, and the generated ANTLR lexer, parser and listener. It also
 * checks that a lexical error in the tokenizer surfaces as TokenMgrError.
 */
package net.sourceforge.pmd.cpd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.sourceforge.pmd.lang.LanguageRegistry;
import net.sourceforge.pmd.lang.ast.TokenMgrError;
import net.sourceforge.pmd.lang.go.antlr4.JsonBaseListener;
import net.sourceforge.pmd.lang.go.antlr4.JsonLexer;
import net.sourceforge.pmd.lang.go.antlr4.JsonParser;
import net.sourceforge.pmd.lang.json.JsonLanguageModule;

class JsonLanguageTest {

    /**
     * The shared block mixes escapes, a unicode escape, exponent numbers, true, false, null and
     * arrays, so the duplicate found spans many JSON token kinds.
     */
    private static final String SHARED = "\"config\": {\"path\": \"C:\\\\dir\\/x\", \"text\": \"a\\n\\\"q\\\" \\u00e9\","
            + " \"rate\": -1.5e-3, \"limit\": 2E+10, \"flags\": [true, false, null], \"list\": [1, 2, 3]}";

    @Test
    void cpdFindsTheBlockSharedByTwoFiles(@TempDir Path dir) throws IOException {
        CPDConfiguration config = new CPDConfiguration();
        // The shared block is well over 20 tokens long, while c.json repeats no run that long from
        // the others, so exactly one match is expected.
        config.setMinimumTileSize(20);
        config.setLanguage(LanguageFactory.createLanguage("json"));
        assertInstanceOf(JsonLanguage.class, config.getLanguage());
        CPD cpd = new CPD(config);
        cpd.add(write(dir, "a.json", "{\"name\": \"a\", " + SHARED + "}"));
        // b.json puts a different key and a newline before the shared block, so the match must not
        // depend on the text before it or on line position.
        cpd.add(write(dir, "b.json", "{\"other\": 1,\n" + SHARED + "}"));
        cpd.add(write(dir, "c.json", "{\"k\": [0.5, {\"z\": \"w\"}], \"m\": {\"n\": [1, 2, 3, 4]}, \"o\": false}"));
        cpd.go();

        Iterator<Match> matches = cpd.getMatches();
        Set<String> files = new TreeSet<>();
        for (Mark mark : matches.next()) {
            files.add(new File(mark.getFilename()).getName());
        }
        assertEquals(Set.of("a.json", "b.json"), files);
        assertFalse(matches.hasNext());
    }

    @Test
    void pmdFindsTheModuleByTerseName() {
        assertInstanceOf(JsonLanguageModule.class, LanguageRegistry.findLanguageByTerseName("json"));
        assertEquals("1", LanguageRegistry.findLanguageByTerseName("json").getDefaultVersion().getVersion());
    }

    @Test
    void walkingTheParseTreeCallsTheListener() {
        JsonParser parser = new JsonParser(new CommonTokenStream(new JsonLexer(
                CharStreams.fromString("{\"a\": 1, \"b\": [{\"c\": null}], \"d\": {\"e\": \"f\"}}"))));
        List<String> keys = new ArrayList<>();
        // The walk is depth first, so enterPair fires for nested pairs in the order they appear.
        // For example, c comes after b and before d.
        ParseTreeWalker.DEFAULT.walk(new JsonBaseListener() {
            @Override
            public void enterPair(JsonParser.PairContext ctx) {
                keys.add(ctx.STRING().getText());
            }
        }, parser.json());
        // The STRING token text keeps its quotation marks, so each key is recorded with its
        // quotes.
        assertEquals(List.of("\"a\"", "\"b\"", "\"c\"", "\"d\"", "\"e\""), keys);
    }

    @Test
    void tokenizerRefusesALexicalError() {
        SourceCode code = new SourceCode(new SourceCode.StringCodeLoader("{'a': 1}"));
        // Single quotes do not start a JSON string, so the lexer rejects the input and the
        // tokenizer must raise TokenMgrError.
        assertThrows(TokenMgrError.class, () -> new JsonTokenizer().tokenize(code, new Tokens()));
    }

    private static File write(Path dir, String name, String text) throws IOException {
        // Files.writeString returns the path it wrote, so the file is created and converted in one
        // step.
        return Files.writeString(dir.resolve(name), text).toFile();
    }
}
