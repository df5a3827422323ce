package evnelia.AuthMeLoginSign;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ExampleServer;

class AuthmeLoginSignTest {
    // One server for all tests, as Main keeps the console sender it was loaded with.
    private static final ExampleServer server = new ExampleServer();

    @TempDir
    File folder;

    @BeforeEach
    void clearOutput() {
        server.output.clear();
    }

    @Test
    void enableStopsWithoutDataFolderAndDisablesWithoutHiddenDependencies() throws Exception {
        server.enable(folder);
        assertEquals(Arrays.asList("[console] Enabling AuthmeLoginSign v1.0", "[console] ",
                "[console] Error occurred while enabling AuthmeLoginSign: java.lang.IllegalArgumentException: No embedded resource '' to save"),
                server.output);

        server.output.clear();
        new File(folder, "plugins/AuthmeLoginSign").mkdirs();
        server.enable(folder);
        server.handle("join ann");
        assertEquals(Arrays.asList("[console] Enabling AuthmeLoginSign v1.0", "[console] ", "[console] Disabling AuthmeLoginSign",
                "[console] ann joined the game"), server.output);
    }
}
