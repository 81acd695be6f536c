/*
 * Opens a mapping editor for a script URI. It resolves the project file, opens a document tooling
 * session for the same URI and passes both to a new editor together with the workspace edit
 * service. The three services come from injectContext, which must run before open; until then the
 * fields are null.
 */
package com.calralia.contribution.services.mapping;

import com.calralia.contribution.project.ProjectKindContextAware;

import java.util.ArrayList;

import org.mule.weave.extension.api.services.mapping.MappingEditor;
import org.mule.weave.extension.api.services.mapping.MappingService;
import org.mule.weave.lsp.project.ProjectKind;
import org.mule.weave.lsp.project.ProjectKindContext;
import org.mule.weave.lsp.services.DataWeaveToolingService;
import org.mule.weave.lsp.services.WorkspaceEditService;
import org.mule.weave.lsp.vfs.ProjectFileSystemService;
import org.mule.weave.v2.editor.VirtualFile;
import org.mule.weave.v2.editor.WeaveDocumentToolingService;

public class DefaultMappingService implements MappingService, ProjectKindContextAware {
    private ProjectFileSystemService projectVirtualFileSystem;
    private DataWeaveToolingService toolingService;
    private WorkspaceEditService editService;

    @Override
    public MappingEditor open(String uri, ArrayList<String> inputBindings) throws Exception {
        VirtualFile file = projectVirtualFileSystem.file(uri);
        // An unknown URI fails here, before any document session is opened.
        if (file == null) {
            throw new RuntimeException("[DefaultMappingService]: unable to open file " + uri);
        }
        WeaveDocumentToolingService documentToolingService = toolingService.openDocument(uri);
        // The editor builds its model from this document's AST as soon as it is constructed.
        return new DefaultMappingEditor(file, inputBindings, documentToolingService, editService);
    }

    @Override
    public void injectContext(ProjectKindContext context, ProjectKind projectKind) {
        projectVirtualFileSystem = projectKind.toolingService(ProjectFileSystemService.class);
        toolingService = projectKind.toolingService(DataWeaveToolingService.class);
        editService = projectKind.toolingService(WorkspaceEditService.class);
    }
}
