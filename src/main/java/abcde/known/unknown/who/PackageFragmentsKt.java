package abcde.known.unknown.who;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PackageFragmentsKt {
    public static final void addPackageFragments(PackageFragmentProvider packageFragmentProvider, FqName fqName, Collection<PackageFragmentDescriptor> packageFragments) {
        if (packageFragmentProvider instanceof LazyPackageFragmentProvider) {
            ((LazyPackageFragmentProvider) packageFragmentProvider).addPackageFragments(fqName, packageFragments);
        } else {
            packageFragments.addAll(packageFragmentProvider.getPackageFragments(fqName));
        }
    }

    public static final boolean isPackageEmpty(PackageFragmentProvider packageFragmentProvider, FqName fqName) {
        boolean isEmpty = packageFragmentProvider instanceof LazyPackageFragmentProvider ? ((LazyPackageFragmentProvider) packageFragmentProvider).isPackageEmpty(fqName) : getPackageFragments(packageFragmentProvider, fqName).isEmpty();
        return isEmpty;
    }

    public static final List<PackageFragmentDescriptor> getPackageFragments(PackageFragmentProvider packageFragmentProvider, FqName fqName) {
        ArrayList<PackageFragmentDescriptor> arrayList = new ArrayList<>();
        addPackageFragments(packageFragmentProvider, fqName, arrayList);
        return arrayList;
    }
}
