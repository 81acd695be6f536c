/*
 * Holds one Maven artifact's coordinates, scope, location, properties and child dependencies, and
 * exposes them only through getters. Instances are filled by either the chained Builder or
 * DefaultMavenDependencyModelBuilder, which implements the platform's MavenDependencyModelBuilder.
 * Both builders hand out child builders on request and build them recursively into the
 * dependencies collection when the parent is built. A model can be made from a parsed
 * BundleDependency, converted back into a Maven Dependency, or rendered as a colon-separated id.
 */
package com.calralia.contribution.maven.components.model;

import com.google.common.base.Objects;

import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import org.apache.maven.model.Dependency;
import org.mule.dx.platform.api.dependency.DependencyModel;
import org.mule.dx.platform.api.maven.MavenDependencyModel;
import org.mule.dx.platform.api.maven.MavenDependencyModelBuilder;
import org.mule.maven.pom.parser.api.model.BundleDependency;
import org.mule.maven.pom.parser.api.model.BundleScope;

public final class DefaultMavenDependencyModel implements MavenDependencyModel {
    private String artifactId;
    private String groupId;
    private String version;
    private String classifier;
    private String baseVersion;
    private String type;
    private URI location;
    private BundleScope scope;
    /**
     * Holds the list produced from the child builders at build time; it is empty, not null, when
     * no children were requested.
     */
    private Collection<DependencyModel> dependencies;
    /**
     * The builder's Properties object is stored directly, so it defaults to the builder's empty
     * instance.
     */
    private Properties properties;

    private DefaultMavenDependencyModel(DefaultMavenDependencyModel.Builder builder) {
        this.scope = builder.scope;
        this.artifactId = builder.artifactId;
        this.groupId = builder.groupId;
        this.version = builder.version;
        this.classifier = builder.classifier;
        this.baseVersion = builder.baseVersion;
        this.type = builder.type;
        this.location = builder.location;
        this.dependencies = builder.dependencies;
        this.properties = builder.properties;
    }

    /**
     * Unlike Builder.build, this path performs no null checks, so any coordinate may be null here.
     */
    private DefaultMavenDependencyModel(DefaultMavenDependencyModelBuilder builder) {
        this.scope = builder.scope;
        this.artifactId = builder.artifactId;
        this.groupId = builder.groupId;
        this.version = builder.version;
        this.classifier = builder.classifier;
        this.baseVersion = builder.baseVersion;
        this.type = builder.type;
        this.location = builder.location;
        this.dependencies = builder.mavenDependencyModels;
        this.properties = builder.properties;
    }

    /**
     * Builds a single node with no children; with no classifier or system path, getClassifier()
     * and getLocation() are empty.
     */
    public static MavenDependencyModel buildFromBundleDependencyModel(BundleDependency dependency) {
        DefaultMavenDependencyModel.Builder builder = new DefaultMavenDependencyModel.Builder();
        // The Optional is turned into null below, because a null classifier is what getClassifier
        // later reports as empty.
        Optional<String> dependencyClassifier = dependency.getDescriptor().getClassifier();
        builder.artifactId(dependency.getDescriptor().getArtifactId())
                .groupId(dependency.getDescriptor().getGroupId())
                .version(dependency.getDescriptor().getVersion())
                .classifier(dependencyClassifier.orElse(null))
                .type(dependency.getDescriptor().getType())
                .scope(dependency.getScope())
                .location(Optional.ofNullable(dependency.getDescriptor().getSystemPath()).map(path -> Paths.get(path).toUri()).orElse(null));
        return builder.build();
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getArtifactId() {
        return artifactId;
    }

    public String getBaseVersion() {
        return baseVersion;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public Optional<String> getClassifier() {
        return Optional.ofNullable(classifier);
    }

    public BundleScope getScope() {
        return scope;
    }

    /**
     * The scope enum name is lowercased, so PROVIDED is written as "provided". The system path is
     * set only when a location exists, converted from the URI back to an absolute filesystem path.
     */
    public Dependency toMavenNativeModel() {
        Dependency dependency = new Dependency();
        dependency.setArtifactId(getArtifactId());
        dependency.setGroupId(getGroupId());
        dependency.setVersion(getVersion());
        getClassifier().ifPresent(dependency::setClassifier);
        dependency.setScope(getScope().name().toLowerCase());
        if (getLocation() != null) {
            dependency.setSystemPath(Paths.get(getLocation()).toAbsolutePath().toString());
        }
        dependency.setType(getType());
        return dependency;
    }

    /**
     * Joins the coordinates with colons. group org.acme, artifact lib, version 1.0, type jar and
     * COMPILE scope give "org.acme:lib:1.0:jar", while classifier tests with TEST scope gives
     * "org.acme:lib:1.0:tests:jar:test".
     */
    public String getId() {
        List<String> parts = new ArrayList<>();
        parts.add(getGroupId());
        parts.add(getArtifactId());
        parts.add(getVersion());
        getClassifier().ifPresent(parts::add);
        parts.add(getType());
        BundleScope scope = getScope();
        // Compile is the builders' default scope, so it is left out of the id and only other
        // scopes are appended.
        if (!BundleScope.COMPILE.equals(scope)) {
            parts.add(scope.name().toLowerCase());
        }
        return parts.stream().collect(Collectors.joining(":"));
    }

    @Override
    public Collection<DependencyModel> getDependencies() {
        return dependencies;
    }

    public String getSystemID() {
        return "maven";
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public URI getLocation() {
        return location;
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * Chained builder that defaults to type "jar", COMPILE scope and an empty Properties. build
     * requires artifactId, groupId and version.
     */
    public static class Builder {
        private Collection<DependencyModel> dependencies;
        private Collection<Builder> dependenciesBuilders = new ArrayList<>();
        private String artifactId;
        private String groupId;
        private String version;
        private String classifier;
        private String baseVersion;
        private String type = "jar";
        private URI location;
        private BundleScope scope = BundleScope.COMPILE;
        private Properties properties = new Properties();

        public Builder artifactId(String artifactId) {
            this.artifactId = artifactId;
            return this;
        }

        public Builder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }


        public Builder classifier(String classifier) {
            this.classifier = classifier;
            return this;
        }

        public Builder baseVersion(String baseVersion) {
            this.baseVersion = baseVersion;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder location(URI location) {
            this.location = location;
            return this;
        }

        public Builder scope(BundleScope scope) {
            this.scope = scope;
            return this;
        }

        public Builder properties(Properties properties) {
            this.properties = properties;
            return this;
        }

        /**
         * Returns the new child builder rather than this one, so later calls in a chain configure
         * the child. The child is built only when its parent's build runs.
         */
        public Builder dependency() {
            Builder builder = new Builder();
            this.dependenciesBuilders.add(builder);
            return builder;
        }

        public MavenDependencyModel build() {
            java.util.Objects.requireNonNull(artifactId, "artifactId must be specified");
            java.util.Objects.requireNonNull(groupId, "groupId must be specified");
            java.util.Objects.requireNonNull(version, "version must be specified");
            // Children are built before the parent object is created, so a child missing a
            // required coordinate makes the parent's build throw a NullPointerException with that
            // child's message. Each call builds a fresh child list.
            this.dependencies = this.dependenciesBuilders.stream().map(Builder::build).collect(Collectors.toList());
            return new DefaultMavenDependencyModel(this);
        }
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, which keeps equal objects' hashes equal.
        // baseVersion, properties and children are left out, so nodes differing only in those are
        // equal.
        return Objects.hashCode(artifactId, classifier, groupId, scope, location, type, version);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        // Requires the exact same runtime class, not just any MavenDependencyModel.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DefaultMavenDependencyModel other = (DefaultMavenDependencyModel) obj;
        return Objects.equal(this.artifactId, other.artifactId)
                && Objects.equal(this.classifier, other.classifier)
                && Objects.equal(this.groupId, other.groupId)
                && Objects.equal(this.version, other.version)
                && Objects.equal(this.scope, other.scope)
                && Objects.equal(this.location, other.location)
                && Objects.equal(this.type, other.type);
    }

    /**
     * Implements the platform builder interface with the same defaults as Builder but without
     * required-field checks. Children are collected as DefaultMavenDependencyModelBuilder
     * instances.
     */
    public static final class DefaultMavenDependencyModelBuilder implements MavenDependencyModelBuilder {

        private Collection<DefaultMavenDependencyModelBuilder> dependenciesBuilders = new ArrayList<>();
        private Collection<DependencyModel> mavenDependencyModels;
        private String artifactId;
        private String groupId;
        private String version;
        private String classifier;
        private String baseVersion;
        private String type = "jar";
        private BundleScope scope = BundleScope.COMPILE;
        private URI location;
        private Properties properties = new Properties();

        public MavenDependencyModelBuilder withGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public MavenDependencyModelBuilder withArtifactId(String artifactId) {
            this.artifactId = artifactId;
            return this;
        }

        public MavenDependencyModelBuilder withVersion(String version) {
            this.version = version;
            return this;
        }

        public MavenDependencyModelBuilder withBaseVersion(String baseVersion) {
            this.baseVersion = baseVersion;
            return this;
        }

        public MavenDependencyModelBuilder withType(String type) {
            this.type = type;
            return this;
        }

        public MavenDependencyModelBuilder withClassifier(String classifier) {
            this.classifier = classifier;
            return this;
        }

        public MavenDependencyModelBuilder withScope(BundleScope scope) {
            this.scope = scope;
            return this;
        }

        public MavenDependencyModelBuilder withLocation(URI location) {
            this.location = location;
            return this;
        }

        public MavenDependencyModelBuilder withProperties(Properties properties) {
            this.properties = properties;
            return this;
        }

        /**
         * As with Builder.dependency, returns the child builder, so a chain continues on the child
         * and the parent must be kept to build the tree.
         */
        public MavenDependencyModelBuilder withDependency() {
            DefaultMavenDependencyModelBuilder dependencyModelBuilder = new DefaultMavenDependencyModelBuilder();
            this.dependenciesBuilders.add(dependencyModelBuilder);
            return dependencyModelBuilder;
        }

        public MavenDependencyModel build() {
            // Recursively builds every child builder into a new list each time build is called,
            // then hands this builder to the matching private constructor.
            this.mavenDependencyModels = this.dependenciesBuilders.stream().map(DefaultMavenDependencyModelBuilder::build).collect(Collectors.toList());
            return new DefaultMavenDependencyModel(this);
        }
    }
}
