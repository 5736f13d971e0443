// Stands in for Play Core's asset pack location: how a pack is stored, its folder and its assets folder.
package packs;

public final class PackLocation {
    public final int storageMethod;
    public final String path;
    public final String assetsPath;

    public PackLocation(int storageMethod, String path, String assetsPath) {
        this.storageMethod = storageMethod;
        this.path = path;
        this.assetsPath = assetsPath;
    }
}
