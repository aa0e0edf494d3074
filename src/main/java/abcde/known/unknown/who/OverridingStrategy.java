/*
 * Abstract callback set for resolving member overrides: subclasses receive fake overrides and
 * abstract or concrete conflicts, while the default setOverriddenDescriptors simply stores the
 * given overridden collection on the member itself.
 */
package abcde.known.unknown.who;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public abstract class OverridingStrategy {
    public void setOverriddenDescriptors(CallableMemberDescriptor member, Collection<? extends CallableMemberDescriptor> overridden) {
        member.setOverriddenDescriptors(overridden);
    }

    public abstract void addFakeOverride(CallableMemberDescriptor descriptor);

    public abstract void conflictWithAbstract(CallableMemberDescriptor first, CallableMemberDescriptor second);

    public abstract void conflictWithConcrete(CallableMemberDescriptor first, CallableMemberDescriptor second);
}
