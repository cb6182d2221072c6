// Stand-in for the CameraX view piece that holds the preview a surface request goes to.
package support;

import view.PreviewPanel;

public class PreviewHolder {
    public PreviewPanel view;
}
