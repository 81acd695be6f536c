/*
 * Builds the DataWeave project structure for an SFDX project from the packageDirectories array in
 * sfdx-project.json under the project home. structure adds one named module with a MAIN root and
 * gives it the folders from dwFolders, which parses the JSON with Gson and turns each package path
 * into path/main/default/dw. The component holds no fields.
 */
package com.calralia.contribution.sfdc.structure;

import com.calralia.contribution.sfdc.project.SFDXProjectInitializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.mule.weave.extension.api.component.structure.WeaveProjectStructure;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructureBuilder;
import org.mule.weave.extension.api.component.structure.WeaveProjectStructureComponent;
import org.mule.weave.extension.api.component.structure.WeaveRootKind;
import org.mule.weave.extension.api.project.ProjectMetadata;

/**
 * One module whose single MAIN root holds, for every package directory listed in
 * sfdx-project.json, its main/default/dw folder. The file is read again on every call.
 */
public class SFDXProjectStructureComponent implements WeaveProjectStructureComponent {

    /**
     * Joined with the platform separator, giving main/default/dw on Unix.
     */
    private static final String DW_FOLDER = "main" + File.separator + "default" + File.separator + "dw";

    public SFDXProjectStructureComponent() {
    }

    @Override
    public WeaveProjectStructure structure(ProjectMetadata metadata) {
        WeaveProjectStructureBuilder projectStructureBuilder = WeaveProjectStructure.builder();
        WeaveProjectStructureBuilder.ModuleStructureBuilder moduleStructureBuilder = projectStructureBuilder.addModule();
        moduleStructureBuilder.withName("SFDX project");
        // Sources from every package directory share this one root, so they are not told apart by
        // root.
        moduleStructureBuilder.addRoot().withKind(WeaveRootKind.MAIN).addSources(dwFolders(metadata.home()));
        return projectStructureBuilder.build();
    }

    /**
     * Package directories without a path are skipped; a missing file or one without
     * packageDirectories gives no sources. The folders are listed whether or not they exist.
     */
    private static List<File> dwFolders(File home) {
        List<File> folders = new ArrayList<>();
        File projectFile = new File(home, SFDXProjectInitializer.SFDX_PROJECT_FILE);
        // isFile rather than exists, so a directory with that name also gives no sources.
        if (!projectFile.isFile()) {
            return folders;
        }
        JsonElement root;
        try (Reader reader = Files.newBufferedReader(projectFile.toPath(), StandardCharsets.UTF_8)) {
            // Malformed JSON is not caught here; Gson's parse exception reaches the caller of
            // structure.
            root = JsonParser.parseReader(reader);
        } catch (IOException e) {
            // A read failure is rethrown unchecked because structure declares no checked
            // exceptions.
            throw new UncheckedIOException("Unable to read " + projectFile, e);
        }
        // A root that is not an object, or a packageDirectories field that is not an array, yields
        // an empty list.
        if (root.isJsonObject() && root.getAsJsonObject().has("packageDirectories")
                && root.getAsJsonObject().get("packageDirectories").isJsonArray()) {
            for (JsonElement packageDirectory : root.getAsJsonObject().getAsJsonArray("packageDirectories")) {
                // Entries that are not JSON objects are skipped.
                if (packageDirectory.isJsonObject()) {
                    JsonObject entry = packageDirectory.getAsJsonObject();
                    if (entry.has("path") && entry.get("path").isJsonPrimitive()) {
                        // The path is resolved against home; for example, "force-app" gives
                        // home/force-app/main/default/dw.
                        folders.add(new File(new File(home, entry.get("path").getAsString()), DW_FOLDER));
                    }
                }
            }
        }
        return folders;
    }
}
