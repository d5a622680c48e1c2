package common.faceu;

/**
 * The FaceUnity licence (auth pack) that registration hands to the renderer. No licence is held
 * in this tree, so the pack is empty and registration is refused.
 */
public class authpack {

    public static byte[] getAuthData() {
        return new byte[0];
    }
}
