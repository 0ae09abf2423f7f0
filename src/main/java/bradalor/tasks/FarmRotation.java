/*
 * Only ALL_PATCHES exists; it visits every Patch in declaration order.
 */
package bradalor.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The orders in which a round visits the patches.
 */
@Getter
@RequiredArgsConstructor
public enum FarmRotation
{
	ALL_PATCHES(Patch.values());

	private final Patch[] patches;
}
