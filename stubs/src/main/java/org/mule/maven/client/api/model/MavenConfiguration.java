// Stand-in for the Maven client model: immutable settings of a Maven resolver.
package org.mule.maven.client.api.model;

import java.io.File;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

public final class MavenConfiguration {

  private final boolean offlineMode;
  private final boolean ignoreArtifactDescriptorRepositories;
  private final Properties userProperties;
  private final File localMavenRepositoryLocation;
  private final File userSettingsLocation;
  private final File settingsSecurityLocation;
  private final File globalSettingsLocation;
  private final String globalChecksumPolicy;
  private final boolean forcePolicyUpdateAlways;
  private final boolean forcePolicyUpdateNever;
  private final List<String> activeProfiles;
  private final List<String> inactiveProfiles;
  private final List<RemoteRepository> mavenRemoteRepositories;

  private MavenConfiguration(MavenConfigurationBuilder builder) {
    this.offlineMode = builder.offlineMode;
    this.ignoreArtifactDescriptorRepositories = builder.ignoreArtifactDescriptorRepositories;
    this.userProperties = builder.userProperties;
    this.localMavenRepositoryLocation = builder.localMavenRepositoryLocation;
    this.userSettingsLocation = builder.userSettingsLocation;
    this.settingsSecurityLocation = builder.settingsSecurityLocation;
    this.globalSettingsLocation = builder.globalSettingsLocation;
    this.globalChecksumPolicy = builder.globalChecksumPolicy;
    this.forcePolicyUpdateAlways = builder.forcePolicyUpdateAlways;
    this.forcePolicyUpdateNever = builder.forcePolicyUpdateNever;
    this.activeProfiles = builder.activeProfiles;
    this.inactiveProfiles = builder.inactiveProfiles;
    this.mavenRemoteRepositories = List.copyOf(builder.mavenRemoteRepositories);
  }

  public boolean getOfflineMode() {
    return offlineMode;
  }

  public boolean getIgnoreArtifactDescriptorRepositories() {
    return ignoreArtifactDescriptorRepositories;
  }

  public Optional<Properties> getUserProperties() {
    return Optional.ofNullable(userProperties);
  }

  public File getLocalMavenRepositoryLocation() {
    return localMavenRepositoryLocation;
  }

  public Optional<File> getUserSettingsLocation() {
    return Optional.ofNullable(userSettingsLocation);
  }

  public Optional<File> getSettingsSecurityLocation() {
    return Optional.ofNullable(settingsSecurityLocation);
  }

  public Optional<File> getGlobalSettingsLocation() {
    return Optional.ofNullable(globalSettingsLocation);
  }

  public String getGlobalChecksumPolicy() {
    return globalChecksumPolicy;
  }

  public boolean getForcePolicyUpdateAlways() {
    return forcePolicyUpdateAlways;
  }

  public boolean getForcePolicyUpdateNever() {
    return forcePolicyUpdateNever;
  }

  public Optional<List<String>> getActiveProfiles() {
    return Optional.ofNullable(activeProfiles);
  }

  public Optional<List<String>> getInactiveProfiles() {
    return Optional.ofNullable(inactiveProfiles);
  }

  public List<RemoteRepository> getMavenRemoteRepositories() {
    return mavenRemoteRepositories;
  }

  /**
   * Starts from the defaults: local repository from `maven.repo.local` or ~/.m2/repository, online,
   * no remote repositories.
   */
  public static final class MavenConfigurationBuilder {

    private boolean offlineMode;
    private boolean ignoreArtifactDescriptorRepositories;
    private Properties userProperties;
    private File localMavenRepositoryLocation = defaultLocalRepository();
    private File userSettingsLocation;
    private File settingsSecurityLocation;
    private File globalSettingsLocation;
    private String globalChecksumPolicy;
    private boolean forcePolicyUpdateAlways;
    private boolean forcePolicyUpdateNever;
    private List<String> activeProfiles;
    private List<String> inactiveProfiles;
    private List<RemoteRepository> mavenRemoteRepositories = List.of();

    private static File defaultLocalRepository() {
      final String configured = System.getProperty("maven.repo.local");
      return configured != null
          ? new File(configured)
          : new File(System.getProperty("user.home"), ".m2" + File.separator + "repository");
    }

    public MavenConfigurationBuilder offlineMode(boolean offlineMode) {
      this.offlineMode = offlineMode;
      return this;
    }

    public MavenConfigurationBuilder ignoreArtifactDescriptorRepositories(boolean ignore) {
      this.ignoreArtifactDescriptorRepositories = ignore;
      return this;
    }

    public MavenConfigurationBuilder userProperties(Properties userProperties) {
      this.userProperties = userProperties;
      return this;
    }

    public MavenConfigurationBuilder localMavenRepositoryLocation(File localMavenRepositoryLocation) {
      this.localMavenRepositoryLocation = localMavenRepositoryLocation;
      return this;
    }

    public MavenConfigurationBuilder userSettingsLocation(File userSettingsLocation) {
      this.userSettingsLocation = userSettingsLocation;
      return this;
    }

    public MavenConfigurationBuilder settingsSecurityLocation(File settingsSecurityLocation) {
      this.settingsSecurityLocation = settingsSecurityLocation;
      return this;
    }

    public MavenConfigurationBuilder globalSettingsLocation(File globalSettingsLocation) {
      this.globalSettingsLocation = globalSettingsLocation;
      return this;
    }

    public MavenConfigurationBuilder globalChecksumPolicy(String globalChecksumPolicy) {
      this.globalChecksumPolicy = globalChecksumPolicy;
      return this;
    }

    public MavenConfigurationBuilder forcePolicyUpdateAlways(boolean forcePolicyUpdateAlways) {
      this.forcePolicyUpdateAlways = forcePolicyUpdateAlways;
      return this;
    }

    public MavenConfigurationBuilder forcePolicyUpdateNever(boolean forcePolicyUpdateNever) {
      this.forcePolicyUpdateNever = forcePolicyUpdateNever;
      return this;
    }

    public MavenConfigurationBuilder activeProfiles(List<String> activeProfiles) {
      this.activeProfiles = activeProfiles;
      return this;
    }

    public MavenConfigurationBuilder inactiveProfiles(List<String> inactiveProfiles) {
      this.inactiveProfiles = inactiveProfiles;
      return this;
    }

    public MavenConfigurationBuilder mavenRemoteRepositories(List<RemoteRepository> mavenRemoteRepositories) {
      this.mavenRemoteRepositories = mavenRemoteRepositories;
      return this;
    }

    public MavenConfiguration build() {
      return new MavenConfiguration(this);
    }
  }
}
