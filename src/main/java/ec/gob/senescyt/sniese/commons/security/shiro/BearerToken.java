package ec.gob.senescyt.sniese.commons.security.shiro;

import org.apache.shiro.authc.AuthenticationToken;

/**
 * Token SSO recibido en la cabecera Authorization, con el que se autentica el usuario en SeguridadRealm.
 */
public class BearerToken implements AuthenticationToken {

    private final String token;

    public BearerToken(String token) {
        this.token = token;
    }

    @Override
    public Object getPrincipal() {
        return token;
    }

    @Override
    public Object getCredentials() {
        return token;
    }
}
