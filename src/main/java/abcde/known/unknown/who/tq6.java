/*
 * Declares a Kotlin reflection descriptor interface that joins a variable with accessors and a
 * callable member. It exposes the getter, the setter, the list of accessors and two methods that
 * return a FieldDescriptor.
 */
package abcde.known.unknown.who;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FieldDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptorWithAccessors;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface tq6 extends VariableDescriptorWithAccessors, CallableMemberDescriptor {
   FieldDescriptor K();

   /**
    * The narrowed return types on getOriginal, substitute and getOverriddenDescriptors keep
    * results typed as tq6, so callers need no casts.
    */
   @Override
   tq6 getOriginal();

   @Override
   tq6 substitute(TypeSubstitutor substitutor);

   @Override
   Collection<? extends tq6> getOverriddenDescriptors();

   PropertyGetterDescriptor getGetter();

   PropertySetterDescriptor getSetter();

   List<PropertyAccessorDescriptor> getAccessors();

   FieldDescriptor z();
}
