// Stands in for Play Core's asset pack service (the Play Store side): with no store here, a sync keeps the installed packs as they are and answers with their versions.
package packs;

import java.util.HashMap;
import java.util.Map;

import packtasks.PackTask;

public class PackService {

    public PackTask<Map<String, Long>> syncPacks(Map<String, Long> installedVersions) {
        return PackTask.completed(new HashMap<>(installedVersions));
    }
}
