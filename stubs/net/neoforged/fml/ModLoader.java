// Stand-in for NeoForge's mod loader.
package net.neoforged.fml;

public class ModLoader {
    public static void main(String[] args) throws Exception {
        Class.forName(args[0]).getConstructor().newInstance();
    }
}
