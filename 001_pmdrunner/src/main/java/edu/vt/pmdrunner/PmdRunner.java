package edu.vt.pmdrunner;

import jakarta.servlet.http.Part;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Objects;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.sourceforge.pmd.PMD;
import net.sourceforge.pmd.PMDConfiguration;
import net.sourceforge.pmd.RulePriority;

public class PmdRunner {

	public PmdRunner(Part filePart, Part customPart, Part customPartId, Part classPath,String outputFilePath) throws IOException {
		//Call the method that runs the program.
		doProgram(filePart, customPart, customPartId, classPath, outputFilePath);
	}
	
	public void doProgram(Part filePart, Part customPart, Part customPartId, Part classPath,String outputFilePath) throws IOException {
		String fileName;
		//Initialize temporary directory.
		File tempDirectory = Files.createTempDirectory("pmd").toFile();
		//Delete all files in the temporary directory.
		for (File file : Objects.requireNonNull(tempDirectory.listFiles())) {
			if (!file.delete()) {
				throw new FileNotFoundException();
			}
		}
		try (ZipInputStream zipInputStream = new ZipInputStream(filePart.getInputStream())) {
			ZipEntry entry = zipInputStream.getNextEntry();
			//Buffer for reading and writing.
			byte[] bytes = new byte[1024];
			//Do this while not at the end of the zip file.
			while (entry != null) {
				fileName = entry.getName();
				/*
				If the entry is a java file, copy it into the temporary directory
				so that it is analyzed.
				*/
				if (fileName.length() > 5 && fileName.substring(fileName.length()-5).compareTo(".java") == 0) {
					if(!fileName.startsWith("__MACOSX")) {
						//Create a temporary input file and an output stream.
						File newInputFile = File.createTempFile("input", ".java");
						try (OutputStream outputStream = new FileOutputStream(newInputFile)) {
							//Store file in binary.
							int read;
							while ((read = zipInputStream.read(bytes)) != -1) {
								outputStream.write(bytes, 0, read);
							}
							outputStream.close();
							newInputFile.deleteOnExit();
							//Move the file to the temporary directory.
							Files.move(Paths.get(newInputFile.getAbsolutePath()), Paths.get(tempDirectory.getAbsolutePath() + "/" + newInputFile.getName()));
						} catch (FileNotFoundException fnfe) {
							fnfe.printStackTrace();
						}
					}
				}
				entry = zipInputStream.getNextEntry();
			}
			//Ends input of the zip file.
			zipInputStream.closeEntry();
		} catch (IOException e) {
			System.out.println(e.getMessage());
			throw e;
		}
		String addedPath=getDataDirectory();
		if(classPath != null) {
			addedPath=getSerialPath(classPath,addedPath);
		}
		else {
			addedPath="";
		}
		try {
			runPMD(tempDirectory.getAbsolutePath(), outputFilePath, addedPath);
		}catch(Exception e) {
			e.printStackTrace();
			throw new IOException(e);
		}finally {
			for (File file : Objects.requireNonNull(tempDirectory.listFiles())) {
				file.delete();
			}
			tempDirectory.delete();
		}
		//Delete the temporary directory on exit.
		tempDirectory.deleteOnExit();
	}
	

	public static void runPMD(String directory, String outputFilePath,String addedPath) {
		final PMDConfiguration config = new PMDConfiguration();		
			config.setInputPaths(directory);
			config.setReportFormat("xml");
			config.setRuleSets("all-java.xml");
			config.setReportFile(outputFilePath);
			
			
			config.setInputFilePath(null);
	        config.setIgnoreFilePath(null);
	        config.setInputUri(null);
	        config.setBenchmark(false);
	        config.setDebug(false);
	        config.setMinimumPriority(RulePriority.LOW);
	        config.setReportProperties(new Properties());
	        config.setReportShortNames(false);
	        config.setRuleSetFactoryCompatibilityEnabled(false);
	        config.setShowSuppressedViolations(false);
	        config.setSourceEncoding("UTF8");
	        config.setStressTest(false);
	        config.setSuppressMarker("NOPMD");
	        config.setThreads(1);
	        config.setFailOnViolation(true);
	        config.setAnalysisCacheLocation(null);
	        config.setIgnoreIncrementalAnalysis(false);
			
			
	        try { 
	        	if(addedPath.equals("")) {
	        		config.prependClasspath("src/classes");
	        	}
	        	else {
	        		config.prependClasspath(addedPath);
	        	}
	        }  
	        catch (IOException e) {
	            throw new IllegalArgumentException("Invalid auxiliary classpath: " + e.getMessage(), e);
	        }
	        
			PMD.runPmd(config);

	}
	
	public String getDataDirectory() {
		String filePath = System.getenv("DATADIR");
		if (filePath == null) {
			filePath = System.getProperty("user.dir") + "/data";
		}

		return filePath;
	}

	//Reads a zero-terminated id from the part and appends "/<id>.xml" to the given path.
	public String getSerialPath(Part part,String currentPath) throws IOException{
		byte[] buffer = new byte[1024];
		int numBytesRead;
		try (InputStream inputStream = part.getInputStream()) {
			numBytesRead = inputStream.read(buffer);
		}
		if (numBytesRead == -1) {
			throw new IOException();
		} else {
			StringBuilder id = new StringBuilder();
			int count = 0;
			while (buffer[count] != '\u0000') {
				id.append((char) buffer[count]);
				count++;
			}
			currentPath = currentPath.concat("/" + id);
			currentPath = currentPath.concat(".xml");
			
		}
		
		return currentPath;
	}

}
