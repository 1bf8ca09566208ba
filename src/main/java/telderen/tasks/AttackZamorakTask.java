/*
 * Issues one attack step. It acts only when four things hold: the local player is inside the
 * tracked area near the expected object, a valid target exists, a current patrol point is found,
 * and the player is not already interacting. In that case it turns on running and sends one
 * interaction to the tracked target's NPC. It reads state only through the injected NpcTracker and
 * PatrolRoute and the static client APIs, and returns true only on the path that sends the
 * interaction.
 */
package telderen.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Attacking zamorak", priority = 10)
public class AttackZamorakTask extends Task {

    private final NpcTracker npcTracker;
    private final PatrolRoute patrolRoute;
    /**
     * Holds the action text, decoded once by the static block so run() can index it directly. An
     * entry is null if its decode failed.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    @Inject
    public AttackZamorakTask(NpcTracker npcTracker, PatrolRoute patrolRoute) {
        this.npcTracker = npcTracker;
        this.patrolRoute = patrolRoute;
    }

    public boolean run() {
        // Both the area check and the object check must pass, or the task reports no work.
        if (!(npcTracker.isLocalInArea() && npcTracker.hasNearbyObject())) {
            return false;
        } else if (!npcTracker.hasValidTarget()) {
            return false;
        } else {
            // Run is toggled only when it is off, because toggling while it is on would switch it
            // off. This happens before the patrol check, so run may be enabled even when the
            // method then returns false.
            if (!Movement.isRunEnabled()) {
                Movement.toggleRun();
            }

            if (patrolRoute.findCurrentPoint() == null) {
                return false;
            } else if (Players.getLocal().getInteracting() != null) {
                return false;
            } else {
                // The interaction is followed by a sleep, and true tells the caller that work was
                // done this call.
                npcTracker.getTarget().getNpc().interact(strings[0]);
                this.sleep(3);
                return true;
            }
        }
    }

    private static void initStrings() {
        strings = new String[1];
        strings[0] = decryptBlowfish("", "");
    }

    // Decodes an encrypted string constant with a Blowfish key derived from the key's digest.
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
