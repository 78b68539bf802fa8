/* Stand-in for the platform: finds a service's implementation through java.util.ServiceLoader. */
package kd.bos.service;

import java.util.ServiceLoader;

public class ServiceFactory {
    public static <T> T getService(Class<T> serviceClass) {
        return ServiceLoader.load(serviceClass).findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation of " + serviceClass.getName()));
    }
}
