/*
 * Accepts a multipart POST at /pmd and passes its file, custom, customId and classPath parts to
 * PmdRunner, along with the path of a new temporary file in the container's temp directory. That
 * file is then sent back as the XML response body.
 */
package edu.vt.pmdrunner;

import jakarta.servlet.ServletContext;
import jakarta.servlet.ServletException;
import jakarta.servlet.annotation.MultipartConfig;
import jakarta.servlet.annotation.WebServlet;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@WebServlet("/pmd")
@MultipartConfig
public class PmdServlet extends HttpServlet {

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		File reportFile = File.createTempFile("report", ".xml", (File) getServletContext().getAttribute(ServletContext.TEMPDIR));
		// The runner object itself is discarded. Its only output used here is the report file,
		// which is read back after the constructor returns.
		new PmdRunner(request.getPart("file"), request.getPart("custom"), request.getPart("customId"), request.getPart("classPath"), reportFile.getAbsolutePath());
		response.setContentType("application/xml");
		Files.copy(reportFile.toPath(), response.getOutputStream());
	}
}
