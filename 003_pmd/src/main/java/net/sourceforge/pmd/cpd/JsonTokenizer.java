/*
 * Tokenizes a source file by feeding its characters to the ANTLR-generated JsonLexer.
 */
package net.sourceforge.pmd.cpd;

import net.sourceforge.pmd.lang.antlr.AntlrTokenManager;
import net.sourceforge.pmd.lang.go.antlr4.JsonLexer;

import org.antlr.v4.runtime.CharStream;

public class JsonTokenizer extends AntlrTokenizer{
    @Override
    protected AntlrTokenManager getLexerForSource(SourceCode sourceCode) {
        // A new stream and lexer are built on each call, so no lexer state carries over from one
        // file to the next.
        CharStream cs = AntlrTokenizer.getCharStreamFromSourceCode(sourceCode);
        return new AntlrTokenManager(new JsonLexer(cs), sourceCode.getFileName());
    }
}
