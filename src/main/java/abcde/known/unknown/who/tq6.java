package abcde.known.unknown.who;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface tq6 extends kotlin.reflect.jvm.internal.impl.descriptors.i, CallableMemberDescriptor {
   f93 K();

   tq6 a();

   tq6 c(TypeSubstitutor substitutor);

   @Override
   Collection<? extends tq6> getOverriddenDescriptors();

   vq6 getGetter();

   xq6 getSetter();

   List<kotlin.reflect.jvm.internal.impl.descriptors.f> r();

   f93 z();
}
