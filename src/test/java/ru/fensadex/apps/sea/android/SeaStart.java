package ru.fensadex.apps.sea.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The start: runs the launcher under Robolectric and plays the script named by -Dsea.script, one
 * action a line: "tap X Y", "back", "wait SECONDS", "dump". Lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class SeaStart {
    @Test
    public void play() throws Exception {
        GameHost host = new GameHost();
        host.echo = true;
        try {
            for (String line : Files.readAllLines(Path.of(System.getProperty("sea.script")))) {
                String[] words = line.trim().split("\\s+");
                if (host.finished()) break;
                switch (words[0]) {
                    case "tap": host.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
                    case "back": host.back(); break;
                    case "wait": host.waitSeconds(Double.parseDouble(words[1])); break;
                    case "dump": System.out.print(host.dump()); break;
                    default: if (!words[0].isEmpty() && !words[0].startsWith("#"))
                        throw new IllegalArgumentException("unknown action: " + line);
                }
            }
            System.out.println(host.finished() ? "the activity finished" : "the script ended");
        } finally {
            host.close();
        }
    }
}
