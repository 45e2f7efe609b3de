// Stand-in for Forge's RegisterEvent (Forge is not served here): posted on the mod bus, it fills
// the registries.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
