/*
 * Keeps one static, mutable map from string keys to ViewAttacher providers, shared across the
 * process.
 */
package app.view.registry;

import java.util.HashMap;

public class ViewAttacherRegistry {

    public static HashMap<String, ViewAttacher.Provider> providers = new HashMap<>();
}
