package telderen.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@Singleton
@TaskDesc(name = "Moving to next tile", priority = 9, register = true)
public class NextTileTask extends Task {
    private static final String WATCHED_NPC_NAME = xorDecode("", "");

    private static final String DELAY_MESSAGE = decrypt("", "");

    private static final String UNBLOCK_MESSAGE = decrypt("", "");

    private boolean wasMoving;

    private boolean blocked = true;

    private final NpcTracker npcTracker;

    private final PatrolRoute patrolRoute;

    private int lastActionTick = -1;

    @Getter
    private boolean objectInteracted;

    @Inject
    public NextTileTask(NpcTracker npcTracker, PatrolRoute patrolRoute) {
        this.npcTracker = npcTracker;
        this.patrolRoute = patrolRoute;
    }

    // decodes a Base64 string XOR-ed with the key
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    // decrypts a Base64 string with a key derived from the digest of the given key
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        if (event.getActor() != Players.getLocal()) {
            return;
        }

        if (event.getActor().getAnimation() == 426) {
            lastActionTick = Static.getClient().getTickCount();
        }
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned npcSpawned) {
        if (!npcSpawned.getNpc().getName().equals(WATCHED_NPC_NAME)) {
            return;
        }

        blocked = false;
    }

    @Subscribe
    public void onChatMessage(ChatMessage message) {
        if (message.getMessage().contains(DELAY_MESSAGE)) {
            lastActionTick = Static.getClient().getTickCount() + 3;
        }

        if (message.getMessage().contains(UNBLOCK_MESSAGE)) {
            blocked = false;
        }
    }

    @Override
    public boolean run() {
        if (!npcTracker.isInFight()) {
            wasMoving = true;
            blocked = true;
            return false;
        }

        if (!npcTracker.isPhaseStarted()) {
            return false;
        }

        if (!npcTracker.isMovePhase()) {
            return false;
        }

        WorldPoint targetDestination = patrolRoute.getEntryWorldPoint();

        // walk back to the destination first if we are not standing on it
        if (wasMoving && !targetDestination.equals(Players.getLocal().getWorldLocation())) {
            blocked = true;
            Movement.walkTo(targetDestination);
            return true;
        }

        RegionPoint regionPoint = patrolRoute.nextRoutePoint();
        if (Objects.isNull(regionPoint)) {
            return false;
        }

        if (Objects.isNull(Players.getLocal().getInteracting())) {
            return false;
        }

        WorldPoint expected = PatrolRoute.toLocalWorldPoint(regionPoint);
        if (Objects.isNull(expected)) {
            return false;
        }

        int currentTick = Static.getClient().getTickCount();

        NPC currentTarget = npcTracker.getTarget().getNpc();

        if (currentTick - lastActionTick > 1 && lastActionTick != -1 && currentTarget.distanceTo(Players.getLocal()) > 3) {
            return false;
        }

        if (PatrolRoute.isPlayerAtEnd() && !blocked) {
            blocked = true;
            sleep(1);
            return true;
        }

        if (blocked && wasMoving) {
            wasMoving = false;
        }

        sleep(1);

        if (patrolRoute.isEnabledAtCurrentPoint()) {
            TileObjects.getNearest(7).interact(0);
            objectInteracted = true;
            return true;
        }

        Movement.walkTo(expected);
        objectInteracted = false;
        return true;
    }
}
