// Stand-in for a CameraX capture step that confirms the image was taken.
package core;

public interface ImagingController {
    void confirmImaging();
}
