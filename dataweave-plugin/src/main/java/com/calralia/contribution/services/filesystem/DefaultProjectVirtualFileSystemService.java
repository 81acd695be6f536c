/*
 * Exposes project files to the extension API. getVirtualFile looks up a URI in the project's
 * ProjectFileSystemService and wraps the result with VirtualFileAdapter. That file system service
 * comes from injectContext, which must be called before any lookup.
 */
package com.calralia.contribution.services.filesystem;

import com.google.inject.Singleton;
import com.calralia.contribution.project.ProjectKindContextAware;

import org.mule.weave.extension.api.filesystem.VirtualFile;
import org.mule.weave.extension.api.services.filesystem.ProjectVirtualFileSystemService;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.vfs.ProjectFileSystemService;
import org.mule.weave.lsp.vfs.VirtualFileAdapter;

@Singleton
public class DefaultProjectVirtualFileSystemService implements ProjectVirtualFileSystemService, ProjectKindContextAware {

    private ProjectFileSystemService projectFileSystemService;

    @Override
    public VirtualFile getVirtualFile(String uri) {
        // Whatever the file system returns for the URI goes straight to the adapter; no check is
        // made here for unknown URIs.
        return VirtualFileAdapter.apply(this.projectFileSystemService.file(uri));
    }

    @Override
    public void injectContext(ProjectKindContext context, ProjectKind projectKind) {
        this.projectFileSystemService = projectKind.toolingService(ProjectFileSystemService.class);
    }
}
