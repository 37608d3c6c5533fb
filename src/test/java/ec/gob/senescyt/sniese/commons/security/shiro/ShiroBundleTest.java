/*
 * Checks that running ShiroBundle with a configuration whose getPreferencias returns null fails
 * with ConfigurationNoEncontrada.
 */
package ec.gob.senescyt.sniese.commons.security.shiro;

import ec.gob.senescyt.sniese.commons.security.exceptions.ConfigurationNoEncontrada;

import org.junit.Test;

public class ShiroBundleTest {

    @Test(expected = ConfigurationNoEncontrada.class)
    public void detieneElArranqueSinPreferencias() {
        new ShiroBundle<ConfiguracionShiro>().run(() -> null, null);
    }
}
