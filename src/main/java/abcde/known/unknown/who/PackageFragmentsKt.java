/*
 * Helpers that collect or test the package fragments a provider holds for a fully qualified name,
 * taking the PackageFragmentProviderOptimized path when the provider implements it and otherwise
 * falling back to getPackageFragments. getPackageFragments builds a fresh list through
 * addPackageFragments, so both entry points share one dispatch and always return a new mutable
 * list.
 */
package abcde.known.unknown.who;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class PackageFragmentsKt {
    public static final void addPackageFragments(PackageFragmentProvider packageFragmentProvider, FqName fqName, Collection<PackageFragmentDescriptor> packageFragments) {
        if (packageFragmentProvider instanceof PackageFragmentProviderOptimized) {
            ((PackageFragmentProviderOptimized) packageFragmentProvider).collectPackageFragments(fqName, packageFragments);
        } else {
            packageFragments.addAll(packageFragmentProvider.getPackageFragments(fqName));
        }
    }

    public static final boolean isPackageEmpty(PackageFragmentProvider packageFragmentProvider, FqName fqName) {
        // The optimized provider answers emptiness directly; other providers must materialize
        // every fragment into a list only to check whether that list is empty.
        return packageFragmentProvider instanceof PackageFragmentProviderOptimized ? ((PackageFragmentProviderOptimized) packageFragmentProvider).isEmpty(fqName) : getPackageFragments(packageFragmentProvider, fqName).isEmpty();
    }

    public static final List<PackageFragmentDescriptor> getPackageFragments(PackageFragmentProvider packageFragmentProvider, FqName fqName) {
        ArrayList<PackageFragmentDescriptor> arrayList = new ArrayList<>();
        addPackageFragments(packageFragmentProvider, fqName, arrayList);
        return arrayList;
    }
}
