/*
 * Finds, creates and lists the sample-data folders for a DataWeave name in a Maven project. Each
 * name maps to a folder under one of the test folders that WeaveDirectoryUtils derives from the
 * project structure, and each subfolder of that folder is a scenario. injectContext must run
 * first, because every other method reads the project kind or metadata it stores.
 */
package com.calralia.contribution.maven.sample;

import com.calralia.contribution.project.ProjectKindContextAware;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Optional;
import java.util.stream.Stream;

import org.mule.weave.extension.api.project.ProjectMetadata;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.project.components.SampleDataComponent;
import org.mule.weave.lsp.project.components.Scenario;
import org.mule.weave.lsp.utils.WeaveDirectoryUtils;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;

import scala.Option;

public class MavenSampleDataComponent implements SampleDataComponent, ProjectKindContextAware {


  private ProjectKind projectKind;
  private ProjectMetadata project;

  @Override
  public Option<File> searchSampleDataFolderFor(NameIdentifier nameIdentifier) {
    File[] options = WeaveDirectoryUtils.wtfResourcesTestFolder(projectKind.structure());
    // Candidate folders are tried in array order, and the first one that already exists wins. If
    // none exists the result is empty, and no folder is created.
    Optional<File> first = Arrays.stream(options).map(dwtestFolder -> new File(dwtestFolder, WeaveDirectoryUtils.toFolderName(nameIdentifier))).filter(File::exists).findFirst();
    if (first.isPresent()) {
      return Option.apply(first.get());
    }
    return Option.empty();
  }

  @Override
  public File createSampleDataFolderFor(NameIdentifier nameIdentifier) {
    // When the structure yields no candidate folder, this falls back to <home>/src/test plus the
    // DW_TEST_RESOURCES folder name, so creation still has a location.
    File dwtestFolder = Arrays.stream(WeaveDirectoryUtils.wtfResourcesTestFolder(projectKind.structure())).findFirst().orElse(new File(new File(new File(this.project.home(), "src"), "test"), WeaveDirectoryUtils.DW_TEST_RESOURCES()));
    File sampleFolder = new File(dwtestFolder, WeaveDirectoryUtils.toFolderName(nameIdentifier));
    // mkdirs also creates missing parent folders; its result is ignored, as an existing folder is
    // returned as is.
    sampleFolder.mkdirs();
    return sampleFolder;
  }

  @Override
  public Scenario[] listScenarios(NameIdentifier nameIdentifier) {
    Option<Scenario[]> scenarios = searchSampleDataFolderFor(nameIdentifier).map(folder -> {
      // Only subfolders count as scenarios, so plain files in the sample folder are ignored.
      // Sorting by name gives a stable order whatever order listFiles returns.
      File[] listFiles = folder.listFiles(File::isDirectory);
      return asStream(listFiles).map(file -> new Scenario(file, file.getName())).sorted(Comparator.comparing(Scenario::name)).toArray(Scenario[]::new);
    });
    if (scenarios.isDefined()) {
      return scenarios.get();
    }
    return new Scenario[0];
  }

  private static Stream<File> asStream(File[] listFiles) {
    // listFiles returns null when the path is not a directory or cannot be read, and this maps
    // that case to no scenarios.
    if (listFiles == null) {
      return Stream.empty();
    }
    return Arrays.stream(listFiles);
  }

  @Override
  public Option<Scenario> searchScenarioByName(NameIdentifier nameIdentifier, String scenarioName) {
    // Matches the folder name exactly and case-sensitively. The folder is listed again on every
    // call.
    Optional<Scenario> first = Arrays.stream(this.listScenarios(nameIdentifier)).filter(s -> s.file().getName().equals(scenarioName)).findFirst();
    if (first.isPresent()) {
      return Option.apply(first.get());
    }
    return Option.empty();
  }

  @Override
  public void injectContext(ProjectKindContext context, ProjectKind projectKind) {
    this.projectKind = projectKind;
    this.project = context.projectMetadata();
  }
}
