package evnelia.AuthMeLoginSign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.xephi.authme.api.v3.AuthMeApi;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import evnelia.AuthmeLoginSign.Main;
import server.ExampleServer;

class AuthmeLoginSignTest {
    // One server for all tests, as Main keeps the console sender it was loaded with.
    private static final ExampleServer server = new ExampleServer();

    @TempDir
    File folder;

    // Makes the sign listener as Main.onEnable does once it finds its dependencies.
    private SignInputListener enable(boolean onJoin) throws Exception {
        new File(folder, "plugins/AuthmeLoginSign").mkdirs();
        server.enable(folder);
        Main.authMeApi = AuthMeApi.getInstance();
        SignInputListener listener = new SignInputListener(Main.instance);
        if (onJoin) {
            server.registerEvents(listener, Main.instance);
        }
        return listener;
    }

    private static void play(String... lines) {
        Arrays.stream(lines).forEach(server::handle);
    }

    private static void printed(String... lines) {
        assertEquals(Arrays.asList(lines), server.output);
        server.output.clear();
    }

    @Test
    void enableStopsWithoutDataFolderElseDisablesWithoutHiddenDependencies() throws Exception {
        server.output.clear();
        server.enable(folder);
        printed("[console] Enabling AuthmeLoginSign v1.0", "[console] ",
                "[console] Error enabling AuthmeLoginSign: java.lang.IllegalArgumentException: No resource ''");
        enable(false);
        printed("[console] Enabling AuthmeLoginSign v1.0", "[console] ", "[console] Disabling AuthmeLoginSign");
    }

    @Test
    void firstJoinRegistersOnceBothAnswersMatch() throws Exception {
        enable(true);
        play("join ned", "sign ned xxone", "sign ned xxtwo");
        assertTrue(server.output.contains("[ned] message: null"));
        assertFalse(Main.authMeApi.isRegistered("ned"));
        play("sign ned xxpass", "sign ned xxpass");
        assertTrue(Main.authMeApi.checkPassword("ned", "pass") && Main.authMeApi.isAuthenticated(server.player("ned")));
    }

    @Test
    void joinLogsInOnlyWithThePassword() throws Exception {
        enable(true);
        play("join liz", "sign liz xxpw", "sign liz xxpw", "join liz", "sign liz xxbad");
        assertTrue(server.output.contains("[liz] message: null"));
        assertFalse(Main.authMeApi.isAuthenticated(server.player("liz")));
        play("join liz", "sign liz xxpw");
        assertTrue(Main.authMeApi.isAuthenticated(server.player("liz")));
    }

    @Test
    void signEditorSendsTranslatedLinesAndTakesOneAnswer() throws Exception {
        SignInputListener listener = enable(false);
        play("join sam");
        server.output.clear();
        List<String[]> answers = new ArrayList<>();
        listener.openSignEditor(server.player("sam"), Arrays.asList("&aHi"), (player, text) -> answers.add(text));
        printed("[sam] packet BLOCK_CHANGE {position=[(100, 0, -21)], blockData=[SIGN_POST]}",
                "[sam] packet OPEN_SIGN_EDITOR {position=[(100, 0, -21)]}",
                "[sam] packet TILE_ENTITY_DATA {nbt=[{1=\u00a7aHi, 2=, 3=, 4=}], position=[(100, 0, -21)], integers=[9]}");
        play("sign sam xxpw", "sign sam again");
        printed("[server] got from sam: UPDATE_SIGN {stringArrays=[[again, , , ]]}");
        assertEquals("[[xxpw, , , ]]", Arrays.deepToString(answers.toArray()));
    }

    @Test
    void commandChecksArgumentsAndPermissionThenReloadsOrSavesAgain() throws Exception {
        enable(false);
        play("join cat");
        server.output.clear();
        LoginSignCommand command = new LoginSignCommand();
        for (String[] args : new String[][] {{}, {"a"}, {"a", "b"}}) {
            assertFalse(command.onCommand(server, null, "x", args));
        }
        command.onCommand(server.player("cat"), null, "x", new String[] {"a"});
        printed("[console] ", "[cat] message: ");

        Main.instance.getConfig();
        File config = new File(Main.instance.getDataFolder(), "config.yml");
        Files.write(config.toPath(), "a: b".getBytes());
        command.onCommand(server, null, "x", new String[] {""});
        assertEquals("b", Main.instance.getConfig().getString("a"));
        config.delete();
        config.getParentFile().delete();
        assertThrows(IllegalArgumentException.class, () -> command.onCommand(server, null, "x", new String[] {""}));
        printed("[console] ", "[console] ");
    }
}
