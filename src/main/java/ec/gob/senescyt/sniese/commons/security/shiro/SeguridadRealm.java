/*
 * Authenticates bearer tokens for Shiro by sending each one as the Authorization header of a GET
 * to a token verification resource. A 200 reply yields an UsuarioAutenticado whose name is the
 * response body and whose credential is the token. Any other status raises
 * LoginIncorrectoException. Authentication results are cached, and authorization grants nothing.
 */
package ec.gob.senescyt.sniese.commons.security.shiro;

import com.google.common.collect.Sets;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import ec.gob.senescyt.sniese.commons.Constantes;
import ec.gob.senescyt.sniese.commons.security.Usuario;
import ec.gob.senescyt.sniese.commons.security.UsuarioAutenticado;
import ec.gob.senescyt.sniese.commons.security.exceptions.LoginIncorrectoException;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;

/**
 * Esta clase determina las operaciones de acceso
 * para mantener la conexion para Shiro Security
 * 
 *
 */
public class SeguridadRealm extends AuthorizingRealm {
    
    protected static final String NOMBRE_REALM = "SenescytRealm";

    public SeguridadRealm() {
        // Para evitar la autenticación en cada request
        setAuthenticationCachingEnabled(true);
    }

    @Override
    public String getName() {
        return NOMBRE_REALM;
    }
    
    @Override
    public boolean supports(AuthenticationToken token) {
        // Only BearerToken instances reach doGetAuthenticationInfo; other token types are left to
        // other realms.
        return token instanceof BearerToken;
    }

    /**
     * One Jersey client is shared by every token check of this realm instance.
     */
    private final Client cliente = new Client();
    
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        ClientResponse respuestaHttp = validarToken(token);
        // Any status other than 200, including other 2xx codes, counts as a failed login.
        if (respuestaHttp.getStatus() == 200) {
            return crearPrincipalAPartirDeLaRespuesta(token, respuestaHttp);
        } else {
            throw new LoginIncorrectoException();
        }
    }

    private ClientResponse validarToken(AuthenticationToken token) {
        WebResource recursoSSO = cliente.resource(Constantes.URI_RECURSO_VERIFICACION_TOKEN);
        WebResource.Builder builder = recursoSSO.type(MediaType.APPLICATION_JSON);
        // The header value is the token's credentials object as given, with no scheme prefix added
        // here.
        return builder.header(HttpHeaders.AUTHORIZATION, token.getCredentials()).get(ClientResponse.class);
    }

    private AuthenticationInfo crearPrincipalAPartirDeLaRespuesta(AuthenticationToken token, ClientResponse respuestaHttp) {
        String nombreUsuario = respuestaHttp.getEntity(String.class);
        Usuario usuarioAutenticado = new UsuarioAutenticado(nombreUsuario, token.getCredentials().toString());
        // The principal is the Usuario object, and the stored credentials are the same token value
        // that was submitted.
        return new SimpleAuthenticationInfo(usuarioAutenticado, token.getCredentials(), getName());
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection pc) {
        // Every principal gets an empty role set, so role and permission checks through this realm
        // fail.
        return new SimpleAuthorizationInfo(Sets.<String>newHashSet());
    }   
}
