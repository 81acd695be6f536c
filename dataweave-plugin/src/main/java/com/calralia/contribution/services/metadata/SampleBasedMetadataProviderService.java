/*
 * Supplies input and output type metadata for a DataWeave resource, inferred by the agent from the
 * resource's active scenario. Results are cached per scenario file's absolute path in two plain
 * maps. A listener registered by initialize evicts entries when a related file changes.
 * injectContext must run first, because initialize needs the event bus and metadata needs the
 * scenario and agent services. Agent futures are awaited on the calling thread, and the
 * unsynchronised maps are shared between metadata calls and the listener.
 */
package com.calralia.contribution.services.metadata;

import com.calralia.contribution.project.ProjectKindContextAware;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.mule.weave.extension.api.filesystem.VirtualFile;
import org.mule.weave.extension.api.metadata.ContextMetadata;
import org.mule.weave.extension.api.metadata.InputMetadata;
import org.mule.weave.extension.api.services.metadata.WeaveSampleBasedMetadataProviderService;
import org.mule.weave.lsp.agent.WeaveAgentService;
import org.mule.weave.lsp.agent.WeaveTypeBind;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.project.components.Scenario;
import org.mule.weave.lsp.services.WeaveScenarioManagerService;
import org.mule.weave.lsp.services.events.FileChangedEvent;
import org.mule.weave.lsp.services.events.OnFileChanged;
import org.mule.weave.lsp.utils.InternalEventBus;
import org.mule.weave.lsp.utils.URLUtils;
import org.mule.weave.v2.api.tooling.ts.DWType;
import org.mule.weave.v2.parser.ast.variables.NameIdentifier;
import org.mule.weave.v2.ts.WeaveType;

import scala.Option;

public class SampleBasedMetadataProviderService implements WeaveSampleBasedMetadataProviderService, ProjectKindContextAware {

    /**
     * An entry is added only when the agent returned bindings, so a scenario without bindings is
     * asked again on the next call.
     */
    private final Map<String, InputMetadata> inputMetadataCache = new HashMap<>();
    /**
     * An entry is added only when the agent returned a type; a missing key means the output has
     * not been inferred yet.
     */
    private final Map<String, DWType> outputMetadataCache = new HashMap<>();

    private InternalEventBus eventBus;

    private WeaveScenarioManagerService weaveScenarioManagerService;
    private WeaveAgentService weaveAgentService;

    @Override
    public void initialize() {
        eventBus.register(
                FileChangedEvent.FILE_CHANGED_EVENT(),
                (OnFileChanged) (uri, changeType) -> {
                    // Iterates over a copy of both caches' keys so entries can be removed inside
                    // the loop, and an output cached without inputs is dropped too.
                    Set<String> scenarioPaths = new HashSet<>(inputMetadataCache.keySet());
                    scenarioPaths.addAll(outputMetadataCache.keySet());
                    for (String scenarioPath : scenarioPaths) {
                        // The changed URI is tested against the scenario path in both argument
                        // orders, and a match in either drops both cached entries for that
                        // scenario.
                        if (URLUtils.isChildOf(uri, new File(scenarioPath))
                                || URLUtils.isChildOf(URLUtils.toLSPUrl(scenarioPath), uri)) {
                            inputMetadataCache.remove(scenarioPath);
                            outputMetadataCache.remove(scenarioPath);
                        }
                    }
                }
        );
    }

    /**
     * Resolves the {@link ContextMetadata} for a given file.
     *
     * <strong>Not thread safe</strong>
     *
     * @param virtualFile the target file in the platform
     * @return an {@link Optional} wrapping the resolved metadata
     */
    @Override
    public Optional<ContextMetadata> metadata(VirtualFile virtualFile) {
        try {
            InputMetadata input = null;
            DWType output = null;

            // A null file still yields metadata, with null input and null output.
            if (virtualFile != null) {
                // The IllegalArgumentException is not caught below, because the catch handles only
                // agent-wait failures, so it reaches the caller.
                if (!(virtualFile.resourceIdentifier() instanceof NameIdentifier)) {
                    throw new IllegalArgumentException(String.format(
                            "Unexpected `virtual file` instance, please, contact the extension owner. Actual: %s",
                            virtualFile.getClass().getName()
                    ));
                }
                NameIdentifier nameIdentifier = (NameIdentifier) virtualFile.resourceIdentifier();
                // get the metadata from active scenario
                input = inputMetadata(nameIdentifier);
                // An empty output result is stored as null in the returned metadata.
                output = outputMetadata(nameIdentifier).orElse(null);
            }
            return Optional.of(new ContextMetadata(input, output));
        } catch (ExecutionException | InterruptedException e) {
            // Failures while waiting on agent futures are rethrown unchecked, with the cause kept.
            throw new RuntimeException("Unexpected error trying to obtain metadata", e);
        }
    }

    /**
     * Resolves the metadata for the current active scenario.
     *
     * <strong>Not thread safe</strong>
     *
     * @param nameIdentifier the target Weave resource name identifier information.
     * @return returns the input metadata
     */
    private InputMetadata inputMetadata(final NameIdentifier nameIdentifier) throws ExecutionException, InterruptedException {
        // The active scenario is looked up on every call, so switching scenarios selects a
        // different cache key.
        Option<Scenario> maybeScenario = weaveScenarioManagerService.activeScenario(nameIdentifier);
        if (maybeScenario.isDefined()) {
            Scenario scenario = maybeScenario.get();
            String scenarioPath = scenario.file().getAbsolutePath();

            if (inputMetadataCache.containsKey(scenarioPath)) {
                return inputMetadataCache.get(scenarioPath);
            }

            // This blocks until the agent finishes inferring types from the scenario's inputs.
            Option<WeaveTypeBind[]> maybeBinds = weaveAgentService
                    .inferInputMetadataForScenario(scenario)
                    .get();

            if (maybeBinds.isDefined()) {
                WeaveTypeBind[] binds = maybeBinds.get();
                Map<String, DWType> inputs = new HashMap<>();
                // When two bindings share a name, the later one overwrites the earlier in the map.
                Arrays.stream(binds).forEach(b -> inputs.put(b.name(), b.wtype()));
                InputMetadata metadata = new InputMetadata(inputs);
                inputMetadataCache.put(scenarioPath, metadata);

                return metadata;
            }
        }
        // Returns a fresh empty InputMetadata when there is no active scenario or no bindings; it
        // is not cached.
        return new InputMetadata();
    }

    private Optional<DWType> outputMetadata(final NameIdentifier nameIdentifier) throws ExecutionException, InterruptedException {
        Option<Scenario> maybeScenario = weaveScenarioManagerService.activeScenario(nameIdentifier);
        if (maybeScenario.isDefined()) {
            Scenario scenario = maybeScenario.get();
            String scenarioPath = scenario.file().getAbsolutePath();

            if (outputMetadataCache.containsKey(scenarioPath)) {
                return Optional.ofNullable(outputMetadataCache.get(scenarioPath));
            }

            // Output is inferred only when the scenario defines an expected output; otherwise the
            // result is empty and nothing is cached.
            if (scenario.expected().isDefined()) {
                Option<WeaveType> maybeAgentOutputMetadata = weaveAgentService
                        .inferOutputMetadataForScenario(scenario)
                        .get();

                if (maybeAgentOutputMetadata.isDefined()) {
                    WeaveType agentOutputMetadata = maybeAgentOutputMetadata.get();
                    outputMetadataCache.put(scenarioPath, agentOutputMetadata);
                    return Optional.ofNullable(agentOutputMetadata);
                }
            }
        }
        // Empty results are not cached, so the agent is asked again on the next call.
        return Optional.empty();
    }

    @Override
    public void injectContext(ProjectKindContext context, ProjectKind projectKind) {
        // The event bus must be set here before initialize registers the listener on it.
        this.eventBus = projectKind.eventBus();
        weaveScenarioManagerService = projectKind.toolingService(WeaveScenarioManagerService.class);
        weaveAgentService = projectKind.toolingService(WeaveAgentService.class);
    }
}
