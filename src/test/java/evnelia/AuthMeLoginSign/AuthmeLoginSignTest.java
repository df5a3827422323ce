/*
 * Tests the AuthmeLoginSign plug-in by driving the example host: each test enables the plug-in
 * into a fresh temporary server folder, then plays join and sign lines or calls a command. Each
 * test compares the lines the host records in its shared output list. The enable helper finishes
 * by setting the AuthMe API and building a sign listener by hand, since onEnable disables the
 * plug-in here. sign() gives the three packet lines printed when a player is shown the sign
 * editor, and printed() checks the output, then clears it.
 */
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

    // As Main.onEnable does once it finds its dependencies.
    private SignInputListener enable() throws Exception {
        // Without this folder, enabling fails with "No resource ''", as the first test checks.
        new File(folder, "plugins/AuthmeLoginSign").mkdirs();
        server.enable(folder);
        Main.authMeApi = AuthMeApi.getInstance();
        // The listener is not registered with the host; tests that need join handling pass it to
        // registerEvents themselves.
        return new SignInputListener(Main.instance);
    }

    private static List<String> sign(String player, String line) {
        String to = "[" + player + "] packet ";
        // Each client stands at 100.5, 64, -20.5, which floors to block x 100 and z -21; y is
        // expected as 0.
        String at = "position=[(100, 0, -21)]";
        return Arrays.asList(to + "BLOCK_CHANGE {" + at + ", blockData=[SIGN_POST]}", to + "OPEN_SIGN_EDITOR {" + at + "}",
                to + "TILE_ENTITY_DATA {nbt=[{1=" + line + ", 2=, 3=, 4=}], " + at + ", integers=[9]}");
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
        // The shared host may still hold lines from earlier tests.
        server.output.clear();
        server.enable(folder);
        printed("[console] Enabling AuthmeLoginSign v1.0", "[console] ",
                "[console] Error enabling AuthmeLoginSign: java.lang.IllegalArgumentException: No resource ''");
        enable();
        printed("[console] Enabling AuthmeLoginSign v1.0", "[console] ", "[console] Disabling AuthmeLoginSign");
    }

    @Test
    void firstJoinRegistersOnceBothAnswersMatch() throws Exception {
        server.registerEvents(enable(), Main.instance);
        play("join ned");
        // With output empty before enable, its three lines take indices 0 to 2 and the join line
        // takes 3, so the editor's packets are 4 to 6.
        assertEquals(sign("ned", ""), server.output.subList(4, 7));
        play("sign ned x", "sign ned xxtwo");
        assertEquals("[ned] message: null", server.output.get(10));
        // Answers that differ do not register ned, and the editor opens again at 11 to 13.
        assertEquals(sign("ned", ""), server.output.subList(11, 14));
        assertFalse(Main.authMeApi.isRegistered("ned"));
        play("sign ned xxpass", "sign ned xxpass");
        // The answer xxpass given twice registers the password pass and logs ned in.
        assertTrue(Main.authMeApi.checkPassword("ned", "pass") && Main.authMeApi.isAuthenticated(server.player("ned")));
    }

    @Test
    void joinLogsInOnlyWithThePassword() throws Exception {
        server.registerEvents(enable(), Main.instance);
        play("join liz", "sign liz xxpw", "sign liz xxpw", "join liz", "sign liz x");
        assertTrue(server.output.contains("[liz] message: null"));
        // Rejoining puts a new Client object in the host's map, and the AuthMe set matches by
        // identity, so liz counts as logged out until she answers again.
        assertFalse(Main.authMeApi.isAuthenticated(server.player("liz")));
        play("join liz", "sign liz xxpw");
        assertTrue(Main.authMeApi.isAuthenticated(server.player("liz")));
    }

    @Test
    void signEditorSendsTranslatedLinesAndTakesOneAnswer() throws Exception {
        SignInputListener listener = enable();
        play("join sam");
        List<String[]> answers = new ArrayList<>();
        listener.openSignEditor(server.player("sam"), Arrays.asList("&aHi"), (player, text) -> answers.add(text));
        // The & colour code is sent as the section sign.
        assertEquals(sign("sam", "\u00a7aHi"), server.output.subList(4, 7));
        server.output.clear();
        // The first answer is taken and hidden from the host, while the second passes through and
        // is printed, so the callback runs once.
        play("sign sam xxpw", "sign sam again");
        printed("[server] got from sam: UPDATE_SIGN {stringArrays=[[again, , , ]]}");
        // The callback receives all four lines, with xxpw exactly as typed.
        assertEquals("[[xxpw, , , ]]", Arrays.deepToString(answers.toArray()));
    }

    @Test
    void commandChecksArgumentsAndPermissionThenReloadsOrSavesAgain() throws Exception {
        enable();
        play("join cat");
        server.output.clear();
        LoginSignCommand command = new LoginSignCommand();
        for (String[] args : new String[][] {{}, {"a"}, {"a", "b"}}) {
            assertFalse(command.onCommand(server, null, "x", args));
        }
        // Players on this host hold no permission, so this shows the reply to a player without it.
        command.onCommand(server.player("cat"), null, "x", new String[] {"a"});
        printed("[console] ", "[cat] message: ");

        // Caching an empty config before the file exists means that reading b below proves the
        // command reloaded it.
        Main.instance.getConfig();
        File config = new File(Main.instance.getDataFolder(), "config.yml");
        Files.write(config.toPath(), "a: b".getBytes());
        command.onCommand(server, null, "x", new String[] {""});
        assertEquals("b", Main.instance.getConfig().getString("a"));
        // Removing the file, then the folder it leaves empty, makes the next run of the command
        // throw.
        config.delete();
        config.getParentFile().delete();
        assertThrows(IllegalArgumentException.class, () -> command.onCommand(server, null, "x", new String[] {""}));
        printed("[console] ", "[console] ");
    }
}
