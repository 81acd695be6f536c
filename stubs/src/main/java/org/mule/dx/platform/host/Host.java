// Stand-in for the platform host: loads the plug-in with pf4j, builds one injector from the
// platform module and the plug-in's registered modules, runs the workspace lifecycles and serves
// every protocol handler over one JSON-RPC stream.
package org.mule.dx.platform.host;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Module;
import com.google.inject.TypeLiteral;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.lsp4j.jsonrpc.Launcher;
import org.eclipse.lsp4j.services.LanguageClient;
import org.eclipse.lsp4j.services.LanguageClientAware;
import org.mule.dx.platform.api.Context;
import org.mule.dx.platform.api.MuleDXModule;
import org.mule.dx.platform.api.PlatformModule;
import org.mule.dx.platform.api.component.WorkspaceLifecycle;
import org.mule.dx.platform.api.protocol.ClientAware;
import org.mule.dx.platform.api.protocol.ProtocolHandler;
import org.pf4j.BasePluginLoader;
import org.pf4j.ClassLoadingStrategy;
import org.pf4j.CompoundPluginLoader;
import org.pf4j.DefaultPluginManager;
import org.pf4j.JarPluginLoader;
import org.pf4j.PluginClassLoader;
import org.pf4j.PluginClasspath;
import org.pf4j.PluginDescriptor;
import org.pf4j.PluginLoader;
import org.pf4j.PluginManager;
import org.pf4j.PluginState;

public final class Host {

  private final Path workspaceFolder;
  private final PluginManager pluginManager;
  private final ClassLoader pluginClassLoader;
  private final Injector injector;
  private final Set<WorkspaceLifecycle> lifecycles;

  private Host(Path workspaceFolder, PluginManager pluginManager, ClassLoader pluginClassLoader, Injector injector,
               Set<WorkspaceLifecycle> lifecycles) {
    this.workspaceFolder = workspaceFolder;
    this.pluginManager = pluginManager;
    this.pluginClassLoader = pluginClassLoader;
    this.injector = injector;
    this.lifecycles = lifecycles;
  }

  /**
   * Loads and starts the plug-in (a jar, or a folder of classes with plugin.properties at its root),
   * creates the injector, then initializes and starts the workspace lifecycles.
   */
  public static Host load(Path workspaceFolder, Path pluginPath) {
    final PluginManager pluginManager = new HostPluginManager();
    final String pluginId = pluginManager.loadPlugin(pluginPath.toAbsolutePath());
    if (pluginManager.startPlugin(pluginId) != PluginState.STARTED) {
      throw new IllegalStateException("Plug-in " + pluginId + " did not start",
                                      pluginManager.getPlugin(pluginId).getFailedException());
    }
    final ClassLoader pluginClassLoader = pluginManager.getPluginClassLoader(pluginId);
    final Map<String, Module> pluginModules = new LinkedHashMap<>();
    for (MuleDXModule module : ServiceLoader.load(MuleDXModule.class, pluginClassLoader)) {
      pluginModules.putIfAbsent(module.getClass().getName(), module);
    }
    final List<Module> modules = new ArrayList<>();
    modules.add(new PlatformModule());
    modules.addAll(pluginModules.values());
    final Injector injector = Guice.createInjector(modules);
    final Set<WorkspaceLifecycle> lifecycles =
        injector.getInstance(Key.get(new TypeLiteral<Set<WorkspaceLifecycle>>() {}));
    final Context context = new Context(workspaceFolder);
    lifecycles.forEach(lifecycle -> lifecycle.initialize(context));
    lifecycles.forEach(WorkspaceLifecycle::start);
    return new Host(workspaceFolder, pluginManager, pluginClassLoader, injector, lifecycles);
  }

  public Injector getInjector() {
    return injector;
  }

  public ClassLoader getPluginClassLoader() {
    return pluginClassLoader;
  }

  /**
   * Serves every protocol handler's service over one JSON-RPC connection until the input ends,
   * then stops everything.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public void serve(InputStream in, OutputStream out) throws InterruptedException, ExecutionException {
    final ExecutorService executor = Executors.newCachedThreadPool();
    try {
      final Map<String, ProtocolHandler> handlers =
          injector.getInstance(Key.get(new TypeLiteral<Map<String, ProtocolHandler>>() {}));
      final List<Object> services = new ArrayList<>();
      final List<Class<?>> clientInterfaces = new ArrayList<>();
      for (ProtocolHandler handler : handlers.values()) {
        services.add(handler.createService(List.of(workspaceFolder.toString())));
        clientInterfaces.add(handler.getClientInterface());
      }
      final Launcher<Object> launcher = new Launcher.Builder<Object>()
          .setLocalServices(services)
          .setRemoteInterfaces(clientInterfaces)
          .setClassLoader(pluginClassLoader)
          .setExecutorService(executor)
          .setInput(in)
          .setOutput(out)
          .create();
      final Object client = launcher.getRemoteProxy();
      for (Object service : services) {
        if (service instanceof ClientAware) {
          ((ClientAware) service).connect(client);
        }
        if (service instanceof LanguageClientAware) {
          ((LanguageClientAware) service).connect((LanguageClient) client);
        }
      }
      launcher.startListening().get();
    } finally {
      executor.shutdownNow();
      stop();
    }
  }

  /**
   * Stops the workspace lifecycles and the plug-in.
   */
  public void stop() {
    lifecycles.forEach(WorkspaceLifecycle::stop);
    pluginManager.stopPlugins();
  }

  /**
   * args[0]: workspace folder, args[1]: plug-in path. Serves stdin/stdout; anything else printed
   * to System.out goes to stderr so it cannot corrupt the protocol stream.
   */
  public static void main(String[] args) throws Exception {
    final PrintStream protocolOut = System.out;
    System.setOut(System.err);
    final Host host = load(Path.of(args[0]).toAbsolutePath(), Path.of(args[1]));
    host.serve(System.in, protocolOut);
    System.exit(0);
  }

  // Loads a plug-in folder (its classes at the root) or jar; classes found on the host's class
  // path are taken from there first, so host and plug-in share one copy of them.
  private static final class HostPluginManager extends DefaultPluginManager {

    @Override
    protected PluginLoader createPluginLoader() {
      // The jar loader goes first: the folder loader accepts any existing path.
      return new CompoundPluginLoader()
          .add(new JarPluginLoader(this) {
            @Override
            protected PluginClassLoader createPluginClassLoader(Path pluginPath, PluginDescriptor descriptor) {
              return hostFirstClassLoader(pluginManager, descriptor);
            }
          })
          .add(new BasePluginLoader(this, new PluginClasspath().addClassesDirectories("")) {
            @Override
            protected PluginClassLoader createPluginClassLoader(Path pluginPath, PluginDescriptor descriptor) {
              return hostFirstClassLoader(pluginManager, descriptor);
            }
          });
    }

    private static PluginClassLoader hostFirstClassLoader(PluginManager manager, PluginDescriptor descriptor) {
      return new PluginClassLoader(manager, descriptor, Host.class.getClassLoader(), ClassLoadingStrategy.APD);
    }
  }
}
